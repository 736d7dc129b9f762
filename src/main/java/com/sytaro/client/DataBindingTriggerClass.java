package com.sytaro.client;

public class DataBindingTriggerClass {
  // Intentionally empty
}
