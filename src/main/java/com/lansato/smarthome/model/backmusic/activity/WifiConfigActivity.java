/*
 * Runs Wi-Fi setup as four fragment steps held in one container, with one shown at a time.
 * onCreate creates and adds the steps, or looks them up by tag after a recreate, then finds which
 * step is visible. setSelect and showNext move between steps by hiding and showing, and showNext
 * also starts the work a step needs when it is reached.
 */
package com.lansato.smarthome.model.backmusic.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.lansato.smarthome.R;
import com.lansato.smarthome.model.backmusic.fragment.WifiConfigFrag1;
import com.lansato.smarthome.model.backmusic.fragment.WifiConfigFrag2;
import com.lansato.smarthome.model.backmusic.fragment.WifiConfigFrag3;
import com.lansato.smarthome.model.backmusic.fragment.WifiConfigFrag4;

import java.util.ArrayList;

public class WifiConfigActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    /**
     * Steps in order, so indexes 0 to 3 are steps 1 to 4 and match the tags "1" to "4".
     */
    private ArrayList<Fragment> fragments;
    private WifiConfigFrag1 configFrag1;
    private WifiConfigFrag2 configFrag2;
    private WifiConfigFrag3 configFrag3;
    private WifiConfigFrag4 configFrag4;
    /**
     * Index into fragments of the step now shown.
     */
    private int fragIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.music_act_wificonfig);
        fragments = new ArrayList<>();
        // On a recreate the fragment manager has restored the four steps; they are found by tag.
        configFrag1 = savedInstanceState == null ? new WifiConfigFrag1() : (WifiConfigFrag1) getFragmentManager().findFragmentByTag("1");
        configFrag2 = savedInstanceState == null ? new WifiConfigFrag2() : (WifiConfigFrag2) getFragmentManager().findFragmentByTag("2");
        configFrag3 = savedInstanceState == null ? new WifiConfigFrag3() : (WifiConfigFrag3) getFragmentManager().findFragmentByTag("3");
        configFrag4 = savedInstanceState == null ? new WifiConfigFrag4() : (WifiConfigFrag4) getFragmentManager().findFragmentByTag("4");

        fragments.add(configFrag1);
        fragments.add(configFrag2);
        fragments.add(configFrag3);
        fragments.add(configFrag4);

        fragmentManager = getFragmentManager();
        // All four steps sit in one container at once and are switched by hiding, so each keeps
        // its views and state. Only the first is visible, which matches fragIndex 0; restored steps
        // keep their hidden state, so fragIndex is the one still shown.
        if (savedInstanceState == null) fragmentManager.beginTransaction().add(R.id.frame_root,configFrag1,"1").add(R.id.frame_root,configFrag2,"2").add(R.id.frame_root,configFrag3,"3").add(R.id.frame_root,configFrag4,"4").
                hide(configFrag2).hide(configFrag3).hide(configFrag4).commit();
        // Skips past hidden steps: after a recreate with step 3 showing, steps 1 and 2 are hidden,
        // so fragIndex ends at 2.
        fragIndex = 0;
        while (fragments.get(fragIndex).isHidden()) fragIndex++;

    }

    /**
     * A negative step closes the activity; the current step does nothing; any other step hides the
     * current one and shows the new one.
     */
    public void setSelect(int frag){
        if(frag < 0){
            finish();
            return;
        }
        if(fragIndex != frag){
            fragmentManager.beginTransaction().hide(fragments.get(fragIndex)).show(fragments.get(frag)).commit();
            fragIndex = frag;
        }
    }

    /**
     * The early return means a step's setup runs only on a real move: reaching index 1 reloads the
     * Wi-Fi list in the second step, and index 2 passes the password to the third; other indexes
     * only switch.
     */
    public void showNext(int frag,String password){
        if(fragIndex == frag){
            return;
        }
        setSelect(frag);
        if(frag == 1){
            configFrag2.getWifiList();
        }else if(frag == 2){
            configFrag3.setData(password);
        }
    }
}
