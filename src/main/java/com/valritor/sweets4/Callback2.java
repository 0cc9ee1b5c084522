package com.valritor.sweets4;

/**
 * Callback that receives the HttpRequestTask itself.
 */
interface Callback2{
   abstract void onResult(HttpRequestTask task);
}
