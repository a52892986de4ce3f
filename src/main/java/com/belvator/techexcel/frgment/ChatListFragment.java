/*
 * Conversation list fragment from the Rong IM kit with one added behaviour: after the parent
 * builds its view, a tv_chat text view opens the contact picker in dialogue mode. Both null checks
 * let it work with layouts that lack that view.
 */
package com.belvator.techexcel.frgment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.ub.service.activity.SelectContactActivity;

import io.rong.imkit.fragment.ConversationListFragment;

public class ChatListFragment extends ConversationListFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        if(view != null){
            TextView chatView = view.findViewById(R.id.tv_chat);
            if (chatView != null){
                chatView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), SelectContactActivity.class);
                        // The key isDialogue must match the one SelectContactActivity reads.
                        intent.putExtra("isDialogue", true);
                        startActivity(intent);
                    }
                });
            }
        }
        return view;
    }


}
