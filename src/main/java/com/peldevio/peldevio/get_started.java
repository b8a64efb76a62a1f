/*
 * Shows the get-started layout and, when its one button is tapped, opens the terms screen. The
 * button field is assigned in onCreate and stays package-visible, so tests can click it directly.
 */
package com.peldevio.peldevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class get_started extends AppCompatActivity {
    Button button;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_started);
        button=(Button)findViewById(R.id.get_started);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is not finished after starting terms, so it stays on the back
                // stack beneath it.
                Intent i=new Intent(get_started.this, terms.class);
                startActivity(i);
            }
        });
    }
}
