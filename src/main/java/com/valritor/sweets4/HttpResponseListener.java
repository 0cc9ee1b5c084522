package com.valritor.sweets4;

/**
 * Callback that receives the HttpRequestTask itself.
 */
interface HttpResponseListener{
   abstract void onResponse(HttpRequestTask task);
}
