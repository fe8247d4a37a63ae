/*
 * Declares UserVideoGridAdapter, a class with no fields or methods.
 */
package com.evteto.ui.adapter.vedio;

public class UserVideoGridAdapter{

}
