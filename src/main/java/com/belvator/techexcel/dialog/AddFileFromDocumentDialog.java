/*
 * Shows two lists in one dialog: the company's teams, and the documents of the team last picked.
 * getTeamList fills the teams. A tap on a team, or openFirst, calls getDocuments. That fetches the
 * team's attachments through ThreadManager and swaps them into the lower list on the main thread.
 * documents and the title adapter share one order, so on select the checked row positions index
 * straight into documents, and those documents go to the listener.
 */
package com.belvator.techexcel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.help.ThreadManager;
import com.google.gson.Gson;
import com.ub.belvator.activity.Document;
import com.ub.belvator.activity.TeamSpaceBean;
import com.ub.belvator.activity.TeamSpaceInterfaceListener;
import com.ub.belvator.activity.TeamSpaceInterfaceTools;
import com.ub.techexcel.service.ConnectService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Picks documents of one of the company's teams: the teams on top, the picked team's documents
 * below; select hands the checked documents to the listener.
 */
public class AddFileFromDocumentDialog implements View.OnClickListener {

    /**
     * Receives the checked documents in list order; the list is empty when nothing is checked.
     */
    public interface OnDocVideoSelectedListener {
        void onDocVideoSelect(List<Document> list);
    }

    private final Dialog dialog;
    /**
     * Bound to the main looper so results fetched in getDocuments are applied on the thread that
     * owns the views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayAdapter<String> teamNames;
    private final ArrayAdapter<String> documentTitles;
    private final ListView documentList;
    private final List<TeamSpaceBean> teams = new ArrayList<>();
    private final List<Document> documents = new ArrayList<>();
    private OnDocVideoSelectedListener onDocVideoSelectedListener;
    /** What the caller adds the documents for (744: a video for the page). */
    private int addType;

    public AddFileFromDocumentDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_file_from_document, null);
        ListView teamList = (ListView) view.findViewById(R.id.lv_teams);
        documentList = (ListView) view.findViewById(R.id.lv_documents);
        teamNames = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        documentTitles = new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice);
        teamList.setAdapter(teamNames);
        documentList.setAdapter(documentTitles);
        // Multiple choice lets several documents be checked; onClick reads them back through
        // getCheckedItemPositions.
        documentList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        teamList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getDocuments(teams.get(position));
            }
        });
        view.findViewById(R.id.txt_add_cancel).setOnClickListener(this);
        view.findViewById(R.id.txt_add_select).setOnClickListener(this);
        dialog = new Dialog(context, R.style.my_dialog);
        dialog.setContentView(view);
    }

    public void setOnDocVideoSelectedListener(OnDocVideoSelectedListener onDocVideoSelectedListener) {
        this.onDocVideoSelectedListener = onDocVideoSelectedListener;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    /** Loads the company's teams; with openFirst the first team's documents are shown at once. */
    public void getTeamList(final boolean openFirst) {
        String url = AppConfig.URL_PUBLIC + "TeamSpace/List?companyID=" + AppConfig.SchoolID + "&type=1&showAll=1";
        TeamSpaceInterfaceTools.getinstance().getTeamSpaceList(url, 4354, new TeamSpaceInterfaceListener() {
            @Override
            public void getServiceReturnData(Object object) {
                teams.clear();
                // The reply object is cast unchecked to a team list, so the call must hand back a
                // List of TeamSpaceBean.
                teams.addAll((List<TeamSpaceBean>) object);
                teamNames.clear();
                for (TeamSpaceBean team : teams) {
                    teamNames.add(team.getName());
                }
                // openFirst with no teams loads nothing, leaving the document list as it was.
                if (openFirst && teams.size() > 0) {
                    getDocuments(teams.get(0));
                }
            }
        });
    }

    private void getDocuments(final TeamSpaceBean team) {
        ThreadManager.getManager().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject reply = ConnectService.getIncidentbyHttpGet(AppConfig.URL_PUBLIC + "SpaceAttachment/List?teamID=" + team.getItemID());
                // Any RetCode but 0, or a missing one, yields no rows, so the lower list is
                // emptied.
                JSONArray data = reply.optInt("RetCode", -1) == 0 ? reply.optJSONArray("RetData") : null;
                final List<Document> list = new ArrayList<>();
                for (int i = 0; data != null && i < data.length(); i++) {
                    list.add(new Gson().fromJson(data.optJSONObject(i).toString(), Document.class));
                }
                // The list is built off the handler and only handed over here, so documents and
                // the adapter are changed together on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        documents.clear();
                        documents.addAll(list);
                        documentTitles.clear();
                        for (Document document : documents) {
                            documentTitles.add(document.getTitle());
                        }
                        // Checked positions belong to the previous team's rows and would otherwise
                        // check the same positions in the new list.
                        documentList.clearChoices();
                    }
                });
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss; select without a listener dismisses without handing anything over.
        if (v.getId() == R.id.txt_add_select && onDocVideoSelectedListener != null) {
            List<Document> selected = new ArrayList<>();
            SparseBooleanArray checked = documentList.getCheckedItemPositions();
            for (int i = 0; i < documents.size(); i++) {
                // Rows never checked read false: with rows 0 and 2 of A, B, C checked, the
                // listener gets A and C.
                if (checked.get(i)) {
                    selected.add(documents.get(i));
                }
            }
            onDocVideoSelectedListener.onDocVideoSelect(selected);
        }
        dismiss();
    }
}
