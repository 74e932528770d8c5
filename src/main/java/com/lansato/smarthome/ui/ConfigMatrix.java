/*
 * Edits the name, IP address and port of a VideoMatrix taken from the Session under videoMatrix
 * and opens its detail screen. Each editable row opens a one-field dialog; confirming writes the
 * trimmed text into the shared VideoMatrix, and reLoadData then redraws the three labels. The
 * config row puts the same object back in the Session before starting ConfigMatrixDetail, and
 * onDestroy removes the key.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lansato.smarthome.R;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.VideoMatrix;

public class ConfigMatrix extends MyBaseActionBarActivity implements View.OnClickListener {
	private RelativeLayout namelayout;
	private RelativeLayout iplayout;
	private RelativeLayout portlayout;
	private RelativeLayout configlayout;
	private RelativeLayout copylayout;
	private TextView nameText;
	private TextView ipText;
	private TextView portText;
	/**
	 * May be null when nothing was stored; then the labels keep their layout text and every edit
	 * is dropped.
	 */
	private VideoMatrix videoMatrix;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_configmatrix);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		this.namelayout = (RelativeLayout) super.findViewById(R.id.nameLayout);
		this.iplayout = (RelativeLayout) super.findViewById(R.id.iPaddressLayout);
		this.portlayout = (RelativeLayout) super.findViewById(R.id.portLayout);
		this.configlayout = (RelativeLayout) super.findViewById(R.id.configLayout);
		// The copy row gets this listener, but onClick handles its id only in the default branch,
		// which does nothing.
		this.copylayout = (RelativeLayout) super.findViewById(R.id.copyLayout1);
		this.nameText = (TextView) super.findViewById(R.id.nameTextView);
		this.ipText = (TextView) super.findViewById(R.id.ipTextView);
		this.portText = (TextView) super.findViewById(R.id.portTextView);

		this.namelayout.setOnClickListener(this);
		this.iplayout.setOnClickListener(this);
		this.portlayout.setOnClickListener(this);
		this.configlayout.setOnClickListener(this);
		this.copylayout.setOnClickListener(this);
		this.videoMatrix = (VideoMatrix) Session.getSession().get("videoMatrix");
		reLoadData();
	}

	private void reLoadData() {
		// Labels are refreshed from the model, so every dialog ends with a call here to show its
		// result.
		if (this.videoMatrix != null) {
			this.nameText.setText(this.videoMatrix.getName());
			this.ipText.setText(this.videoMatrix.getIp());
			// Concatenating with an empty string turns the int port into text.
			this.portText.setText("" + this.videoMatrix.getPort());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the Session entry this screen was given; any edits already live in the
		// VideoMatrix object itself.
		if (isFinishing()) {
			Session.getSession().remove("videoMatrix");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nameLayout:
			LayoutInflater factory = LayoutInflater.from(this);
			View view = factory.inflate(R.layout.editview_only_one, null);
			final EditText editName = (EditText)view.findViewById(R.id.editText1) ;
			// The dialog starts with the label's current text, not a value read again from the
			// model.
			editName.setText(this.nameText.getText().toString());
			new AlertDialog.Builder(this).setTitle(R.string.ConfigPanelPath_rename_title)
				.setMessage(R.string.ConfigPanelPath_rename_msg).setView(view).setPositiveButton(R.string.ConfigPanelPath_rename_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String newName = editName.getText().toString().trim();
						if(videoMatrix != null)
						{
							videoMatrix.setName(newName);
						}
						reLoadData();
					}
				}).setNegativeButton(R.string.ConfigPanelPath_rename_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create().show();
			break;
		case R.id.iPaddressLayout:
			LayoutInflater factory1 = LayoutInflater.from(this);
			// The IP dialog uses the numeric edit layout, but the text is stored as a string with
			// no further checks.
			View view1 = factory1.inflate(R.layout.editview_only_one_number, null);
			final EditText editName1 = (EditText)view1.findViewById(R.id.editText1) ;
			editName1.setText(this.ipText.getText().toString());
			new AlertDialog.Builder(this).setTitle(R.string.ConfigPanelPath_rename_title)
				.setMessage(R.string.ConfigPanelPath_rename_msg).setView(view1).setPositiveButton(R.string.ConfigPanelPath_rename_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String newName = editName1.getText().toString().trim();
						if(videoMatrix != null)
						{
							videoMatrix.setIp(newName);
						}
						reLoadData();
					}
				}).setNegativeButton(R.string.ConfigPanelPath_rename_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create().show();
			break;
		case R.id.portLayout:
			LayoutInflater factory2 = LayoutInflater.from(this);
			View view2 = factory2.inflate(R.layout.editview_only_one_number, null);
			final EditText editName2 = (EditText)view2.findViewById(R.id.editText1) ;
			editName2.setGravity(Gravity.RIGHT);
			editName2.setText(this.portText.getText().toString());
			new AlertDialog.Builder(this).setTitle(R.string.ConfigPanelPath_rename_title)
			.setMessage(R.string.ConfigPanelPath_rename_msg).setView(view2).setPositiveButton(R.string.ConfigPanelPath_rename_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// An empty field keeps the port. The field takes digits only, so more than five
					// digits or a value above 65535 is refused with a toast before it reaches the
					// matrix's socket.
					String newName = editName2.getText().toString().trim();
					if (TextUtils.isEmpty(newName)) {
						return;
					}
					if (newName.length() > 5 || Integer.parseInt(newName) > 65535) {
						Toast.makeText(ConfigMatrix.this, getString(R.string.numberbig), Toast.LENGTH_SHORT).show();
						return;
					}
					if(videoMatrix != null)
					{
						videoMatrix.setPort(Integer.parseInt(newName));
					}
					reLoadData();
				}
				}).setNegativeButton(R.string.ConfigPanelPath_rename_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create().show();
			break;
		case R.id.configLayout:
			//进入配置本地矩阵
			Intent intent2 = new Intent(this,ConfigMatrixDetail.class);
			// The object is put back under the same key, since onDestroy here removes it and the
			// detail screen reads it from the Session.
			Session.getSession().put("videoMatrix", this.videoMatrix);
			this.startActivity(intent2);
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The home button only finishes the screen; the edits are not written anywhere else
			// here.
			this.finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
