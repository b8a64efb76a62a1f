/*
 * An activity with no code of its own: no layout is set, so it opens as a blank AppCompatActivity
 * window.
 */
package com.peldevio.peldevio;

import androidx.appcompat.app.AppCompatActivity;

public class Signin extends AppCompatActivity {
}
