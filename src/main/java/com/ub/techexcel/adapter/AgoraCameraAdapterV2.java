package com.ub.techexcel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.belvator.techexcel.bean.CameraHolder;
import com.ub.techexcel.bean.AgoraMember;

import java.util.List;

/**
 * The video tiles of a meeting's members. The meeting screen and MeetingKit talk to the tiles
 * through these calls; each subclass lays the tiles out its own way.
 */
public abstract class AgoraCameraAdapterV2 extends RecyclerView.Adapter<CameraHolder> {

    protected Context context;

    public AgoraCameraAdapterV2(Context context) {
        this.context = context;
    }

    public abstract void setMembers(List<AgoraMember> users);

    /** Moves the presenter to the first tile. */
    public abstract void updateFirst();

    /** Gives this user's own camera picture to the tile with this id. */
    public abstract void setMySelfVedioSurface(SurfaceView surfaceView, int myId);

    /** The member's audio and video mute state changed: redraw its tile. */
    public abstract void refreshMyAgoraStatus(AgoraMember agoraMember);

    public abstract void clearSelectedCoachMember();

    /**
     * A View may have only one parent: the picture is taken out of the tile it hangs in before it
     * goes into another.
     */
    protected void stripSurfaceView(SurfaceView view) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
