package com.soltera.smartschool.teacher;

import android.content.Intent;

import com.soltera.smartschool.teacher.ui.activity.MainActivity;

/** The way the EnjoyWork job tests go in: through the tab's tiles. */
public final class WorkTabSupport {

    private WorkTabSupport() {
    }

    /** Signs in, opens the EnjoyWork tab, taps the tile TILE and hands back the started screen's Intent. */
    public static Intent openTile(int tile) throws Exception {
        return openTile(JobTestSupport.signIn(), tile);
    }

    /** Opens the EnjoyWork tab of MAIN (signed in), taps the tile TILE and hands back the started screen's Intent. */
    public static Intent openTile(MainActivity main, int tile) throws Exception {
        main.findViewById(R.id.tv_main_enjoy_work).performClick();
        JobTestSupport.settle();
        main.findViewById(tile).performClick();
        return JobTestSupport.next(main);
    }

}
