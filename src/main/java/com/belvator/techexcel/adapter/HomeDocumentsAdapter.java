/*
 * Feeds a ListView of documents, where each row shows a title (highlighted in search mode),
 * creation time, owner, type icon, version badge, sync count and, when the document is expanded, a
 * nested list of its soundtracks. Row taps are passed to an OnItemLectureListener supplied by the
 * host. The inner MyBaseAdapter renders the soundtracks and opens DocumentYinXiangPopup menus,
 * whose play, share, edit and delete choices go back through that same listener or through
 * deleteYinxiang2. The display flags fromSearch, hidden, isShowCheck and isCheckIn are plain
 * fields read in getView. Of the setters, only setShowCheck and setDocuments redraw the list.
 */
package com.belvator.techexcel.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvator.techexcel.R;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.tool.DocumentTypeIconUtil;
import com.belvator.techexcel.tool.TextTool;
import com.belvator.techexcel.ui.VersionDocumentActivity;
import com.belvator.techexcel.view.KloudListView;
import com.ub.belvator.activity.Document;
import com.ub.belvator.activity.DocumentEditYinXiangPopup;
import com.ub.belvator.activity.DocumentYinXiangPopup;
import com.ub.techexcel.bean.SoundtrackBean;
import com.ub.techexcel.tools.CalListviewHeight;
import com.ub.techexcel.tools.ServiceInterfaceListener;
import com.ub.techexcel.tools.ServiceInterfaceTools;
import com.ub.techexcel.tools.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class HomeDocumentsAdapter extends BaseAdapter {

    private Context context;

    /**
     * The list passed to the constructor is kept and later cleared and refilled by setDocuments,
     * so the caller's list instance changes along with the adapter.
     */
    private List<Document> documents;

    /**
     * Set this before rows are shown. The lin_favour and morepopup clicks check it for null, but
     * the sync, soundtrack and delete paths call it directly.
     */
    private OnItemLectureListener onItemLectureListener;

    public HomeDocumentsAdapter(Context context, List<Document> documents) {
        this.context = context;
        this.documents = documents;
    }

    /**
     * Set together through setFromSearch and read in getView; setting them does not redraw, so the
     * new values show on the next bind.
     */
    boolean fromSearch;
    String keyword;

    public void setFromSearch(boolean isFromSearch, String keyword) {
        this.fromSearch = isFromSearch;
        this.keyword = keyword;
    }

    /**
     * A null argument is treated as an empty list. Before the contents are replaced, incoming
     * documents whose item ID appears in expandedDocumentIds are marked sync-expanded.
     */
    public void setDocuments(List<Document> documents) {

        if (documents==null){
            documents=new ArrayList<>();
        }


        // For each remembered ID, only the first incoming document with an equal getItemID is
        // marked. For example, if two documents share ID "a", only the earlier one gets
        // setSyncExpanded(true).
        for (String expandedItem : expandedDocumentIds){
            for (Document document : documents){
                if (expandedItem.equals(document.getItemID())){
                    document.setSyncExpanded(true);
                    break;
                }
            }
        }

        // Clearing and refilling the same list object, instead of swapping the reference, keeps
        // the caller's list in step; notifyDataSetChanged then rebinds every visible row.
        this.documents.clear();
        this.documents.addAll(documents);
        this.notifyDataSetChanged();

    }

    private boolean hidden = false;

    /**
     * Changes only the field; the list is not redrawn until getView runs again.
     */
    public void seHiddenMore(boolean hidden) {
        this.hidden = hidden;
    }

    private boolean isShowCheck = false;

    /**
     * Unlike the other flag setters, this one redraws at once so the check marks appear or
     * disappear immediately.
     */
    public void setShowCheck(boolean isShowCheck) {
        this.isShowCheck = isShowCheck;
        this.notifyDataSetChanged();
    }

    /**
     * Item IDs compared against Document.getItemID in setDocuments to restore sync expansion
     * across data reloads.
     */
    List<String> expandedDocumentIds = new ArrayList<>();
    List<Integer> expands = new ArrayList<>();

    @Override
    public int getCount() {
        return documents.size();
    }

    @Override
    public Object getItem(int position) {
        return documents.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ID is just the position, so it does not stay tied to a document when the data
        // changes.
        return position;
    }

    private boolean isCheckIn = false;

    public void setIsCheckIn(boolean isCheckIn) {
        this.isCheckIn = isCheckIn;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ParentViewHolder holder;
        // Inflates and looks up the child views only for a new row; a recycled row brings its
        // holder back through the view tag.
        if (convertView == null) {
            holder = new ParentViewHolder();
            // Inflating with a null parent means the root layout params from the XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.document_item, null);
            holder.documetname = (TextView) convertView.findViewById(R.id.documetname);
            holder.tv_num_value = (TextView) convertView.findViewById(R.id.tv_num_value);
            holder.createdata = (TextView) convertView.findViewById(R.id.createdata);
            holder.tv_num = (ImageView) convertView.findViewById(R.id.tv_num);
            holder.morepopup = (ImageView) convertView.findViewById(R.id.morepopup);
            holder.listView = (KloudListView) convertView.findViewById(R.id.listview);
            holder.lin_favour = (LinearLayout) convertView.findViewById(R.id.lin_favour);
            holder.syncll = (LinearLayout) convertView.findViewById(R.id.syncll);
            holder.imageFolder = (ImageView) convertView.findViewById(R.id.image_folder);
            holder.documentIcon = (ImageView) convertView.findViewById(R.id.icon_document);
            holder.documentOwner = (TextView) convertView.findViewById(R.id.txt_document_owner);
            holder.version = (TextView) convertView.findViewById(R.id.version);
            holder.ischecked = (ImageView) convertView.findViewById(R.id.ischecked);
            holder.divider = convertView.findViewById(R.id.bottom_divider);
            convertView.setTag(holder);
        } else {
            holder = (ParentViewHolder) convertView.getTag();
        }


        if (position == documents.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }
        Document document = documents.get(position);

        // In search mode, every occurrence of the keyword in the title is coloured #72AEFF. With
        // an empty keyword the plain title is shown.
        if (fromSearch) {
            if (!TextUtil.isEmpty(keyword))
                holder.documetname.setText(TextTool.setSearchColor(Color.parseColor("#72AEFF"), document.getTitle(), keyword));
            else
                holder.documetname.setText(document.getTitle());

        } else {
            holder.documetname.setText(document.getTitle());
        }

        // The listeners are recreated on every bind so they capture this row's document instead of
        // whatever a recycled view showed before; tv_num is passed along with it.
        holder.lin_favour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemLectureListener != null) {
                    onItemLectureListener.onItem(document, holder.tv_num);
                }
            }
        });
        if (hidden) {
            holder.morepopup.setVisibility(View.GONE);
        } else {
            holder.morepopup.setVisibility(View.VISIBLE);
        }

        if(isCheckIn){
            holder.morepopup.setVisibility(View.GONE);
        }else{
            holder.morepopup.setVisibility(View.VISIBLE);
        }



        if (isShowCheck) {
            holder.ischecked.setVisibility(View.VISIBLE);
        } else {
            holder.ischecked.setVisibility(View.GONE);
        }

        // The more icon triggers the same onItem callback as the lin_favour area.
        holder.morepopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemLectureListener != null) {
                    onItemLectureListener.onItem(document, holder.tv_num);
                }
            }
        });
        // getCreatedDate must be epoch milliseconds as a numeric string, or Long.parseLong throws
        // NumberFormatException. The result is formatted in the device's default time zone; for
        // example "0" gives 1970-01-01 00:00:00 when that zone is UTC.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String dataString = simpleDateFormat.format(Long.parseLong(document.getCreatedDate()));


        holder.createdata.setText(dataString);

        // The badge shows only for versions above 1, so version 3 displays "V3". Otherwise the
        // text is cleared so a recycled row does not keep an old label.
        if (document.getCurrentVersion() > 1) {
            holder.version.setVisibility(View.VISIBLE);
            holder.version.setText("V" + document.getCurrentVersion());
        } else {
            holder.version.setVisibility(View.GONE);
            holder.version.setText("");
        }

        // Opens VersionDocumentActivity with the original version's document ID under the "docId"
        // extra; while the badge is GONE it receives no clicks.
        holder.version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VersionDocumentActivity.class);
                intent.putExtra("docId", document.getOriginalVersionDocID());
                context.startActivity(intent);

            }
        });

        // The owner text is cleared when no name exists.
        if (!TextUtils.isEmpty(document.getCreatedByName()))
            holder.documentOwner.setText(document.getCreatedByName());
        else
            holder.documentOwner.setText("");
        // The sync count is shown as text, and the sync area is hidden when the count is zero or
        // in check-in mode.
        int num = document.getSyncCount();
        holder.tv_num_value.setText("" + document.getSyncCount());
        // DocumentTypeIconUtil picks the icon from the file name.
        holder.documentIcon.setImageResource(DocumentTypeIconUtil.setDocumentIcon(document.getFileName()));
        if (num == 0) {
            holder.syncll.setVisibility(View.GONE);
        } else if (isCheckIn) {
            holder.syncll.setVisibility(View.GONE);
        } else {
            holder.syncll.setVisibility(View.VISIBLE);
        }


        // Expanded rows get a fresh MyBaseAdapter over the document's soundtracks on every bind,
        // and CalListviewHeight then sets the nested list's height from its children.
        if (document.isExpaned()) {

            List<SoundtrackBean> soundtrackBeans;
            soundtrackBeans = document.getSoundSync();
            // The field is overwritten by each expanded row as it binds, so it holds only the most
            // recently bound one.
            myBaseAdapter = new MyBaseAdapter(soundtrackBeans, document);


            holder.listView.setAdapter(myBaseAdapter);

            holder.listView.setVisibility(View.VISIBLE);
            CalListviewHeight.setListViewHeightBasedOnChildren(holder.listView);

        } else {
            holder.listView.setVisibility(View.GONE);
        }

        // The adapter does not toggle expansion itself; it asks the listener, and the row changes
        // only when a later getView reads isExpaned as true.
        holder.syncll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemLectureListener.expand(document);
            }
        });




        return convertView;
    }

    private MyBaseAdapter myBaseAdapter;

    public void setOnItemLectureListener(OnItemLectureListener onItemLectureListener) {
        this.onItemLectureListener = onItemLectureListener;
    }


    class ParentViewHolder {
        TextView documetname;
        ImageView morepopup;
        LinearLayout lin_favour;
        TextView tv_num_value;
        TextView createdata;
        ImageView tv_num;
        KloudListView listView;
        LinearLayout syncll;
        ImageView imageFolder;
        ImageView documentIcon;
        TextView documentOwner;
        TextView version;
        ImageView ischecked;
        View divider;
    }


    /**
     * Callbacks the host implements to handle row taps, soundtrack play, share, edit and delete,
     * and popup open and dismiss events.
     */
    public interface OnItemLectureListener {
        void onItem(Document document, View view);

        void onRealItem(Document document, View view);

        void playDocSoundTrackItem(Document document, SoundtrackBean soundtrackBean);

        void expand(Document document);

        void share(int soundtrackID, Document document, SoundtrackBean soundtrackBean);

        void dismiss();

        void open();

        void deleteRefresh();
    }


    /**
     * Builds a Soundtrack/Delete URL with the soundtrack ID as a query parameter. When the service
     * returns, it calls deleteRefresh without inspecting the returned object.
     */
    private void deleteYinxiang2(SoundtrackBean soundtrackBean) {

        final int soundtrackID = soundtrackBean.getSoundtrackID();
        String deleteUrl = AppConfig.URL_PUBLIC + "Soundtrack/Delete?soundtrackID=" + soundtrackID;
        ServiceInterfaceTools.getinstance().deleteSound(deleteUrl, 4355, new ServiceInterfaceListener() {
            @Override
            public void getServiceReturnData(Object object) {
                onItemLectureListener.deleteRefresh();
            }
        });
    }

    /**
     * Caches the views of one soundtrack row inside an expanded document.
     */
    class ChildViewHolder {
        TextView title;
        TextView username;
        TextView duration;
        TextView createdate;
        LinearLayout operation;
        SimpleDraweeView image;
        ImageView morepopup;
    }

    /**
     * An inner, non-static class, so it uses the outer context, listener and deleteYinxiang2; each
     * instance serves the soundtracks of a single document.
     */
    class MyBaseAdapter extends BaseAdapter {

        /**
         * This initial empty list is replaced by the constructor argument.
         */
        List<SoundtrackBean> list = new ArrayList<>();

        Document document;

        public MyBaseAdapter(List<SoundtrackBean> list, Document document) {
            this.list = list;
            this.document = document;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ChildViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.yinxiang_item3, null);
                holder = new ChildViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.username = (TextView) convertView.findViewById(R.id.username);
                holder.duration = (TextView) convertView.findViewById(R.id.duration);
                holder.createdate = (TextView) convertView.findViewById(R.id.createdate);
                holder.operation = (LinearLayout) convertView.findViewById(R.id.operation);
                holder.image = (SimpleDraweeView) convertView.findViewById(R.id.image);
                holder.morepopup = (ImageView) convertView.findViewById(R.id.morepopup);
                convertView.setTag(holder);

            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            // Soundtrack rows always show their more icon, whatever hidden or isCheckIn say for
            // the parent rows.
            holder.morepopup.setVisibility(View.VISIBLE);

            final SoundtrackBean soundtrackBean = list.get(position);
            holder.title.setText(soundtrackBean.getTitle());
            holder.username.setText(soundtrackBean.getUserName());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // Same epoch-millisecond parsing as the parent row, with the same
            // NumberFormatException if the string is not numeric.
            String dataString = simpleDateFormat.format(Long.parseLong(soundtrackBean.getCreatedDate()));
            holder.createdate.setText("" + dataString);
            holder.duration.setText(soundtrackBean.getDuration());

            // 播放
            holder.operation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemLectureListener.playDocSoundTrackItem(document, soundtrackBean);
                }
            });


            // Each tap builds a new DocumentYinXiangPopup. Its play and share choices go straight
            // to the listener, edit opens a second popup, and delete goes through deleteYinxiang2.
            holder.morepopup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DocumentYinXiangPopup documentYinXiangPopup = new DocumentYinXiangPopup();
                    documentYinXiangPopup.getPopwindow(context);
                    documentYinXiangPopup.setFavoritePoPListener(new DocumentYinXiangPopup.FavoritePoPListener() {
                        @Override
                        public void play() {
                            onItemLectureListener.playDocSoundTrackItem(document, soundtrackBean);
                        }

                        @Override
                        public void share() {
                            onItemLectureListener.share(soundtrackBean.getSoundtrackID(), document, soundtrackBean);
                        }

                        @Override
                        public void edit() {
                            // The edit popup is started with the play area as its view argument,
                            // and its dismiss and open events are forwarded to the listener.
                            DocumentEditYinXiangPopup documentEditYinXiangPopup = new DocumentEditYinXiangPopup();
                            documentEditYinXiangPopup.getPopwindow(context);
                            documentEditYinXiangPopup.setFavoritePoPListener(new DocumentEditYinXiangPopup.FavoritePoPListener() {
                                @Override
                                public void dismiss() {
                                    onItemLectureListener.dismiss();
                                }

                                @Override
                                public void open() {
                                    onItemLectureListener.open();
                                }

                                @Override
                                public void addrecord(int num) {

                                }

                                @Override
                                public void addaudio(int num) {

                                }

                                @Override
                                public void syncorrecord(boolean issync, SoundtrackBean soundtrackBean1) {

                                }
                            });
                            documentEditYinXiangPopup.StartPop(holder.operation, soundtrackBean);

                        }

                        @Override
                        public void delete() {
                            // After the server answers, the listener's deleteRefresh callback runs
                            // so the host can reload the list.
                            deleteYinxiang2(soundtrackBean);
                        }

                        @Override
                        public void open() {
                            onItemLectureListener.open();
                        }

                        @Override
                        public void dismiss() {
                            onItemLectureListener.dismiss();
                        }
                    });
                    documentYinXiangPopup.StartPop(soundtrackBean);

                }
            });


            // A missing avatar URL falls back to the bundled drawable, the same way member avatars
            // do.
            String url = soundtrackBean.getAvatarUrl();
            Uri imageUri;
            if (!TextUtils.isEmpty(url)) {
                imageUri = Uri.parse(url);
            } else {
                imageUri = Tools.getUriFromDrawableRes(context, R.drawable.hello);
            }
            holder.image.setImageURI(imageUri);

            return convertView;
        }
    }

}
