/*
 * An empty activity with no layout, fields or callbacks of its own.
 */
package com.lansato.smarthome.test;

import android.support.v7.app.AppCompatActivity;

public class TestActivity1 extends AppCompatActivity {



}
