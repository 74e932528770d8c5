/*
 * Shows the eight video sources and eight screens of one video matrix as icon and label pairs.
 * onCreate reads the matrix from the Session, resolves the views with init, attaches click
 * listeners and fills them through reLoadData. A click maps the view id to a slot index and passes
 * that Video or User through the Session to ConfigVideoAndUser. reLoadData runs again in onResume
 * so edits show up after returning. The Session keys set here are removed in onDestroy.
 */
package com.lansato.smarthome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.User;
import com.lansato.smarthome.xml.Video;
import com.lansato.smarthome.xml.VideoMatrix;

import java.util.ArrayList;

public class ConfigMatrixDetail extends MyBaseActionBarActivity implements
        View.OnClickListener {

    /**
     * Four parallel arrays of eight ids, where index i in each refers to the same slot. The
     * onClick switch repeats the same order.
     */
    private final int[] videoId = {R.id.video1, R.id.video2, R.id.video3,
            R.id.video4, R.id.video5, R.id.video6, R.id.video7, R.id.video8};
    private final int[] screenId = {R.id.screen1, R.id.screen2, R.id.screen3,
            R.id.screen4, R.id.screen5, R.id.screen6, R.id.screen7,
            R.id.screen8};
    private final int[] textVideoId = {R.id.textVideo1, R.id.textVideo2, R.id.textVideo3,
            R.id.textVideo4, R.id.textVideo5, R.id.textVideo6, R.id.textVideo7, R.id.textVideo8};
    private final int[] textScreenId = {R.id.textScreen1, R.id.textScreen2, R.id.textScreen3,
            R.id.textScreen4, R.id.textScreen5, R.id.textScreen6, R.id.textScreen7,
            R.id.textScreen8};
    /**
     * Filled by init in the same index order as the id arrays.
     */
    private ImageView[] imageVideo = new ImageView[8];
    private ImageView[] imageScreen = new ImageView[8];
    private TextView[] textVideo = new TextView[8];
    private TextView[] textScreen = new TextView[8];
    private ArrayList<Video> videos;
    private ArrayList<User> users;
    private VideoMatrix videoMatrix;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matrix);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        videoMatrix = (VideoMatrix) Session.getSession().get("videoMatrix");
        // Only the first video group and the first user group are used. The user entry is cast to
        // UserList, so another type there throws ClassCastException.
        videos = videoMatrix.getVideos().get(0).getVideos();
        users = videoMatrix.getUsers().get(0).getUsers();
        init();
        // init must run first, or these arrays still hold nulls.
        for(int i=0;i<imageVideo.length;i++){
            imageVideo[i].setOnClickListener(this);
        }
        for(int i=0;i<imageScreen.length;i++){
            imageScreen[i].setOnClickListener(this);
        }
        // On first start the views are filled here and then again by onResume.
        reLoadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes after ConfigVideoAndUser returns. No onActivityResult handles the result, so
        // this is what shows the changes.
        reLoadData();
    }

    private void reLoadData() {
        int id;
        for (int i = 0; i < imageVideo.length; i++) {
            // getIdentifier looks up a drawable by name and returns 0 when none exists, so the
            // current image is kept. Both lists need at least eight entries, or get(i) throws
            // IndexOutOfBoundsException.
            id = getApplicationContext().getResources().getIdentifier(videos.get(i).getPic(), "drawable", "com.lansato.smarthome");
            if (id != 0) {
                imageVideo[i].setImageResource(id);
            }
            textVideo[i].setText(videos.get(i).getName());
            // With show 0 the icon is drawn at alpha 100 of 255, so it appears dimmed. Any other
            // value draws it fully opaque.
            if (videos.get(i).getShow() == 0) {
                imageVideo[i].setAlpha(100);
            } else {
                imageVideo[i].setAlpha(255);
            }
        }
        for (int i = 0; i < imageScreen.length; i++) {
            id = getApplicationContext().getResources().getIdentifier(users.get(i).getPic(), "drawable", "com.lansato.smarthome");
            if (id != 0) {
                imageScreen[i].setImageResource(id);
            }
            textScreen[i].setText(users.get(i).getName());
            if (users.get(i).getShow() == 0) {
                imageScreen[i].setAlpha(100);
            } else {
                imageScreen[i].setAlpha(255);
            }
        }
    }

    private void init() {
        for (int i = 0; i < videoId.length; i++) {
            imageVideo[i] = (ImageView) findViewById(videoId[i]);
        }
        for (int i = 0; i < textVideoId.length; i++) {
            textVideo[i] = (TextView) findViewById(textVideoId[i]);
        }
        for (int i = 0; i < screenId.length; i++) {
            imageScreen[i] = (ImageView) findViewById(screenId[i]);
        }
        for (int i = 0; i < textScreenId.length; i++) {
            textScreen[i] = (TextView) findViewById(textScreenId[i]);
        }
    }

    @Override
    public void onClick(View v) {
        // Turns the clicked view into its slot index, for example screen3 becomes screenClick(2).
        switch (v.getId()) {
            case R.id.video1:
                videoClick(0);
                break;
            case R.id.video2:
                videoClick(1);
                break;
            case R.id.video3:
                videoClick(2);
                break;
            case R.id.video4:
                videoClick(3);
                break;
            case R.id.video5:
                videoClick(4);
                break;
            case R.id.video6:
                videoClick(5);
                break;
            case R.id.video7:
                videoClick(6);
                break;
            case R.id.video8:
                videoClick(7);
                break;
            case R.id.screen1:
                screenClick(0);
                break;
            case R.id.screen2:
                screenClick(1);
                break;
            case R.id.screen3:
                screenClick(2);
                break;
            case R.id.screen4:
                screenClick(3);
                break;
            case R.id.screen5:
                screenClick(4);
                break;
            case R.id.screen6:
                screenClick(5);
                break;
            case R.id.screen7:
                screenClick(6);
                break;
            case R.id.screen8:
                screenClick(7);
                break;
            default:
                break;
        }
    }

    private void screenClick(int position) {
        // The chosen User goes into the Session under "user". videoClick does the same under
        // "video", and both use request code 0.
        User user = users.get(position);
        Session.getSession().put("user", user);
        Intent intent = new Intent(this, ConfigVideoAndUser.class);
        startActivityForResult(intent, 0);
    }

    private void videoClick(int position) {
        Video video = videos.get(position);
        Session.getSession().put("video", video);
        Intent intent = new Intent(this, ConfigVideoAndUser.class);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the keys this screen set, so a later ConfigVideoAndUser does not find old
        // entries.
        Session.getSession().remove("user");
        Session.getSession().remove("video");
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The home arrow closes the screen without returning a result.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
