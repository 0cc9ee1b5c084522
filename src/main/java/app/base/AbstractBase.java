/*
 * Declares an empty abstract class visible only inside package app.base.
 */
package app.base;

abstract class AbstractBase {}
