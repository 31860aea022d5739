package com.seldezo.ui;

/**
 * Model variable of the activity_main binding. The layout binds none of its values, so it holds no
 * state of its own.
 */
public class MainModel {
}
