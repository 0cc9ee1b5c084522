/*
 * Callback for Slider events; onEvent receives the slider that fired.
 */
package com.valritor.sweets4;

interface SliderListener
{
    void onEvent(Slider source);
}
