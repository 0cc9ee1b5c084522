package com.valritor.sweets4;

/**
 * AsyncEventSource that receives the HttpRequestTask itself.
 */
interface HttpResponseListener{
   /**
    * Gets the task object itself, not a separate response value.
    */
   abstract void onResponse(HttpRequestTask task);
}
