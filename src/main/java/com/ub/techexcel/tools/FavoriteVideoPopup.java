package com.ub.techexcel.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.start.LoginGet;
import com.ub.belvator.activity.Document;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's favorite documents of one type (2 video) to pick from. A tap picks a row; save hands
 * the type on to the listener, which reads the picked row from getData(); upload asks the listener
 * for a new file of that type instead.
 */
public class FavoriteVideoPopup implements View.OnClickListener {

    public interface FavoriteVideoPoPListener {
        void selectFavorite(int position);

        void cancel();

        void save(int type, boolean isOnlyMySaved);

        void uploadFile(int type);

        void dismiss();

        void open();
    }

    private final Context mContext;
    private final Dialog mPopupWindow;
    private final ListView listView;
    private final ArrayAdapter<String> titles;
    private final List<Document> mDatas = new ArrayList<>();
    private FavoriteVideoPoPListener favoritePoPListener;
    private int type;
    private boolean isOnlyMySaved;

    public FavoriteVideoPopup(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.favorite_video_popup, null);
        listView = (ListView) view.findViewById(R.id.lv_favorite);
        titles = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice);
        listView.setAdapter(titles);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                favoritePoPListener.selectFavorite(position);
            }
        });
        view.findViewById(R.id.txt_favorite_cancel).setOnClickListener(this);
        view.findViewById(R.id.txt_favorite_upload).setOnClickListener(this);
        view.findViewById(R.id.txt_favorite_save).setOnClickListener(this);
        mPopupWindow = new Dialog(context, R.style.my_dialog);
        mPopupWindow.setContentView(view);
    }

    public void setFavoritePoPListener(FavoriteVideoPoPListener favoritePoPListener) {
        this.favoritePoPListener = favoritePoPListener;
    }

    public void show() {
        mPopupWindow.show();
        favoritePoPListener.open();
    }

    /** Loads the user's favorites of the type into the list; nothing is picked after. */
    public void setData(int type, boolean isOnlyMySaved) {
        this.type = type;
        this.isOnlyMySaved = isOnlyMySaved;
        LoginGet loginGet = new LoginGet();
        loginGet.setMyFavoritesGetListener(new LoginGet.MyFavoritesGetListener() {
            @Override
            public void getFavorite(ArrayList<Document> documentList) {
                mDatas.clear();
                mDatas.addAll(documentList);
                titles.clear();
                for (Document document : mDatas) {
                    titles.add(document.getTitle());
                }
                listView.clearChoices();
            }
        });
        loginGet.MyFavoriteRequest(mContext, type);
    }

    public List<Document> getData() {
        return mDatas;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_favorite_cancel:
                favoritePoPListener.cancel();
                break;
            case R.id.txt_favorite_upload:
                favoritePoPListener.uploadFile(type);
                break;
            case R.id.txt_favorite_save:
                favoritePoPListener.save(type, isOnlyMySaved);
                break;
            default:
                break;
        }
        mPopupWindow.dismiss();
        favoritePoPListener.dismiss();
    }
}
