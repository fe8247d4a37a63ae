/*
 * Empty class that declares no fields, constructors or methods.
 */
package com.evteto.utils;

public class FirstOpenappActivity {
}
