package com.elrovik.translator.dog.translate.free.prank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The start screen: its one button opens the sound grid.
 */
public class Launcher extends AppCompatActivity {
	/** The publisher's name in the store, searched by the "more apps" button and menu item. */
	static String publisher = "Elrovik";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launcher);
		findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), Icons.class));
			}
		});
	}
}
