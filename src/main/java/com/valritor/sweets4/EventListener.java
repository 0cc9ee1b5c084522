package com.valritor.sweets4;

interface EventListener
{
    void onEvent(SliderKnob source);
}
