package com.valritor.sweets4;

interface Callback
{
    void run();
}
