package com.valritor.sweets4;

/**
 * One static buffer shared by every user; null until assigned.
 */
abstract class IntBufferHolder{
   static int[] buffer = null;
}
