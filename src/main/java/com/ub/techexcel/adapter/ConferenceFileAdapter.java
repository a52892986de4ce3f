/*
 * Shows a meeting's documents in a RecyclerView, mixing document rows and category header rows
 * chosen by each item's category type (1 or 2). That type is also the view type, so
 * onCreateViewHolder and onBindViewHolder pick matching holders. The adapter keeps its own copy of
 * the items in mDatas, and setDocumentId, refreshFiles and the temp-document methods replace or
 * edit that list. A selection flag stored on each MeetingDocument drives row highlighting. A
 * temporary upload row is appended by addTempDocument, updated by refreshTempDoc and dropped by
 * removeTempDoc, while row clicks move the selection and report the document through
 * OnDocumentClickListener.
 */
package com.ub.techexcel.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.bean.MeetingDocument;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.help.DocAndMeetingFileListPopupwindow;
import com.belvator.techexcel.help.PopConferenceDocType;
import com.belvator.techexcel.httpgetimage.ImageLoader;
import com.belvator.techexcel.tool.StringUtils;
import com.belvator.techexcel.tool.ToastUtils;
import com.belvator.techexcel.view.RoundProgressBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ConferenceFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own list: the constructor and refresh methods copy elements into it with
     * addAll, so later changes to a caller's list do not show until the next refresh.
     */
    private List<MeetingDocument> mDatas = new ArrayList<>();
    private LayoutInflater inflater;
    boolean isPrepared = false;
    public ImageLoader imageLoader;
    public Context context;
    /**
     * The upload placeholder row; refreshTempDoc and removeTempDoc act on this same object, so it
     * must be the instance added by addTempDocument.
     */
    private MeetingDocument tempDocument;
    private OnDocumentClickListener onDocumentClickListener;
    private PopConferenceDocType popConferenceDocType;
    private DocAndMeetingFileListPopupwindow mDocAndMeetingFileListPopupwindow;
    public PopConferenceDocType.ConferenceDocTypeSelectedListener docTypeSelectedListener;
    private MeetingConfig meetingConfig;
    private int documentId;

    public void setDocTypeSelectedListener(PopConferenceDocType.ConferenceDocTypeSelectedListener docTypeSelectedListener) {
        this.docTypeSelectedListener = docTypeSelectedListener;
    }

    public void setPopConferenceDocType(PopConferenceDocType popConferenceDocType) {
        this.popConferenceDocType = popConferenceDocType;
    }

    public void setMeetingConfig(MeetingConfig meetingConfig) {
        this.meetingConfig = meetingConfig;
    }

    /**
     * Appends the placeholder at the end and tracks it. Calling again before removeTempDoc leaves
     * the earlier placeholder in the list, because only the newest one is tracked.
     */
    public void addTempDocument(MeetingDocument document) {
        tempDocument = document;
        mDatas.add(tempDocument);
        notifyDataSetChanged();
    }

    /**
     * Replaces the list and selects only the items whose id equals documentId, clearing every
     * other flag; e.g. ids 5, 7 and 9 with documentId 7 leave only 7 selected. It does not notify
     * the RecyclerView, so the caller must trigger a redraw.
     */
    public void setDocumentId(List<MeetingDocument> documentList,int documentId) {
        this.documentId = documentId;
        mDatas.clear();
        mDatas.addAll(documentList);
        if(mDatas.size() < 0){
            return ;
        }
        for (MeetingDocument md : mDatas) {
           if(md.getItemID() == documentId){
               md.setSelect(true);
           }else{
               md.setSelect(false);
           }
        }

    }

    private void clearSelected(){
        for (MeetingDocument md : mDatas) {
            md.setSelect(false);
        }
    }


    public void setOnDocumentClickListener(OnDocumentClickListener onDocumentClickListener) {
        this.onDocumentClickListener = onDocumentClickListener;
    }

    /**
     * Carries the current selection over to the new list. fillSelected must run before the clear,
     * because it reads the old selection from mDatas.
     */
    public void refreshFiles(List<MeetingDocument> datas) {

        datas = fillSelected(datas);
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Takes the id of the first selected item in the old list, or 0 if none is selected. If that
     * id is positive, it marks the matching entry of the new list, found by indexOf on a
     * MeetingDocument built from the id, so the match depends on MeetingDocument equality. New
     * entries are changed in place, and if the id is absent nothing ends up selected.
     */
    private List<MeetingDocument> fillSelected(List<MeetingDocument> datas) {
        int oldSelectedId = 0;
        if (mDatas!=null && mDatas.size()>0) {
            for (MeetingDocument md : mDatas) {
                if (md.isSelect()) {
                    oldSelectedId = md.getItemID();
                    break;
                }
            }
        }

        //给新选出
        if(oldSelectedId>0 && datas!=null && datas.size()>0){
            int  index = datas.indexOf(new MeetingDocument(oldSelectedId));
            if (index>=0) {
                datas.get(index).setSelect(true);
            }
        }
        return datas;
    }


    @Override
    public int getItemViewType(int position) {
        // Category type doubles as view type: 1 for document rows, 2 for category header rows.
        return mDatas.get(position).getCatogaryType();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    public ConferenceFileAdapter(Context context, List<MeetingDocument> mDatas,MeetingConfig meetingConfig,boolean isPrepared) {
        this.isPrepared = isPrepared;
        this.meetingConfig = meetingConfig;
        inflater = LayoutInflater.from(context);
        this.mDatas.clear();
        this.mDatas.addAll(mDatas);
        imageLoader = new ImageLoader(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        // Type 1 builds a document-row holder; its views are looked up once here so binding only
        // has to set contents.
        if(type == 1) {
            View view = inflater.inflate(R.layout.pop_document_list_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            holder.icon = (SimpleDraweeView) view.findViewById(R.id.studenticon);
            holder.mDocTime = (TextView) view.findViewById(R.id.txt_doc_time);
            holder.name = (TextView) view.findViewById(R.id.studentname);
            holder.headll = (LinearLayout) view.findViewById(R.id.headll);
            holder.bgisshow2 = (LinearLayout) view.findViewById(R.id.bgisshow2);
            holder.rpb_update = (RoundProgressBar) view.findViewById(R.id.rpb_update);
            holder.mIvItemDocMore = (ImageView) view.findViewById(R.id.iv_item_doc_more);
            holder.mTvCreateUserName = (TextView) view.findViewById(R.id.tv_item_create_user_name);
            holder.mLlyYinXiangCount = (LinearLayout) view.findViewById(R.id.lly_item_doc_yin_xiang_count);
            holder.mTvYinXiangCount = (TextView) view.findViewById(R.id.tv_item_yin_xiang_count);
            holder.docTypeText = (TextView) view.findViewById(R.id.txt_doc_type);
            return holder;
        }else if(type == 2) {
            // Type 2 builds a category header holder with an avatar, name, description and add
            // button.
            View view = inflater.inflate(R.layout.conference_doc_catogory, parent, false);
            CategoryHolder holder = new CategoryHolder(view);
            holder.icon = (SimpleDraweeView) view.findViewById(R.id.img_head);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.desc = (TextView) view.findViewById(R.id.desc);
            holder.add = (ImageView) view.findViewById(R.id.add);
            return holder;
        }

        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder ViewHolder, int i) {
        // Each branch sets visibility and listeners explicitly because holders are recycled
        // between placeholder rows and regular rows.
        final MeetingDocument document = mDatas.get(i);
        if(document.getCatogaryType() == 1){
            final ViewHolder  myHolder = (ViewHolder) ViewHolder;
            // Placeholder row: clicks are disabled, the overlay and round progress bar are shown,
            // and the upload prompt replaces the name, or the name is cleared when the prompt is
            // empty.
            if (document.isTemp()) {
                myHolder.itemView.setOnClickListener(null);
                myHolder.bgisshow2.setVisibility(View.VISIBLE);
                myHolder.rpb_update.setVisibility(View.VISIBLE);
                //文档
                if (TextUtils.isEmpty(document.getTempDocPrompt())) {
                    myHolder.name.setText("");
                } else {
                    myHolder.name.setText(document.getTempDocPrompt());
                }
                int progress = document.getProgress();
                myHolder.rpb_update.setProgress(progress);

            } else {
                // ContentType 0 is labelled "About", 1 "Speaking", and any other value is left
                // blank.
                if(document.getContentType() == 0){
                    myHolder.docTypeText.setText("About");
                }else if(document.getContentType() == 1){
                    myHolder.docTypeText.setText("Speaking");
                }else{
                    myHolder.docTypeText.setText("");
                }
                myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // In a meeting of type 0 that is not paused, only role 2 or the document's
                        // speaker (compared with the current user id) may switch documents. Anyone
                        // else gets a toast, and the click stops here.
                        if(meetingConfig!=null && meetingConfig.getType() == 0&&!meetingConfig.isMeetingPause()) {
                            if (meetingConfig.getRole() != 2 && !StringUtils.isEquals(document.getSpeakerId(), AppConfig.UserID)) {
                                ToastUtils.show(context, R.string.you_are_not_the_host_and_cannot_operate);
                                return;
                            }
                        }

                        Log.e("check_click_document","onDocumentClickListener:"+onDocumentClickListener);
                        // The selection changes only when a listener is set. After this document
                        // is marked, the whole list redraws so the previous highlight clears.
                        if(onDocumentClickListener!=null){
                            clearSelected();
                            document.setSelect(true);
                            onDocumentClickListener.onDocumentClick(document);
                            ConferenceFileAdapter.this.notifyDataSetChanged();
                        }
                    }
                });
                myHolder.bgisshow2.setVisibility(View.GONE);
                myHolder.rpb_update.setVisibility(View.GONE);
                // The sync count badge shows only for positive counts, e.g. 3 shows "3" and 0
                // hides the badge.
                int counter = document.getSyncCount();
                if (counter > 0) {
                    myHolder.mLlyYinXiangCount.setVisibility(View.VISIBLE);
                    myHolder.mTvYinXiangCount.setText(String.valueOf(counter));
                } else {
                    myHolder.mLlyYinXiangCount.setVisibility(View.GONE);
                    myHolder.mTvYinXiangCount.setText("");
                }

                String strCreateTime = document.getCreatedDate();//创建时间
                // The created date is epoch milliseconds held as text and is shown as
                // year.month.day hour:minute. A non-numeric value makes parseLong throw
                // NumberFormatException.
                if (!TextUtils.isEmpty(strCreateTime)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                    String d = sdf.format(Long.parseLong(strCreateTime));
                    myHolder.mDocTime.setText(d);
                    myHolder.mDocTime.setVisibility(View.VISIBLE);
                } else {
                    myHolder.mDocTime.setVisibility(View.GONE);
                }

                myHolder.name.setText(document.getTitle());
                String attachment = document.getAttachmentUrl();
                if(!TextUtils.isEmpty(attachment)){
                    //interview<1>.jpg need interview1.jpg
                    if(attachment.contains("<")){
                        attachment = attachment.substring(0, attachment.lastIndexOf("<")) + 1 + attachment.substring(attachment.lastIndexOf("."), attachment.length());
                    }
                    Uri imageUri = null;
                    if(!TextUtils.isEmpty(attachment)){
                        imageUri = Uri.parse(attachment);
                    }
                    myHolder.icon.setImageURI( imageUri );
                }
                String createUserName = null;
                myHolder.mTvCreateUserName.setText(createUserName);

                // The highlight follows the selection flag set by setDocumentId, fillSelected or a
                // row click.
                myHolder.headll.setSelected(document.isSelect());
                myHolder.mIvItemDocMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // One popup is created lazily and shared by all rows. Before it opens, the
                        // shared meeting config's presenter id is overwritten with this document's
                        // speaker id, so opening the menu changes that config.
                        if (mDocAndMeetingFileListPopupwindow == null) {
                            mDocAndMeetingFileListPopupwindow = new DocAndMeetingFileListPopupwindow(context);
                        }
                        meetingConfig.setPresenterId(document.getSpeakerId());
                        mDocAndMeetingFileListPopupwindow.show(myHolder.mIvItemDocMore, document,meetingConfig);

                    }
                });

            }
        }else if(document.getCatogaryType() == 2){
            final  CategoryHolder myHolder = (CategoryHolder) ViewHolder;
            // Header row: an empty avatar URL leaves imageUri null, which is what gets passed to
            // setImageURI.
            Uri imageUri = null;
            String attachment = document.getAvatarUrl();
            if(!TextUtils.isEmpty(attachment)){
                imageUri = Uri.parse(attachment);
            }
            myHolder.icon.setImageURI( imageUri );
            myHolder.name.setText(document.getUserName());
            myHolder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One popup is created lazily and shared. The listener is reattached on every
                    // tap, so a listener set after creation still applies, and isHasAboutFile is
                    // passed to show.
                    if(popConferenceDocType == null){
                        popConferenceDocType = new PopConferenceDocType(context);
                    }
                    popConferenceDocType.setDocTypeSelectedListener(docTypeSelectedListener);
                    popConferenceDocType.show(myHolder.add,document,meetingConfig,document.isHasAboutFile());
                }
            });
        }

    }


    /**
     * Updates the tracked placeholder in place and redraws; with no placeholder it only redraws.
     */
    public void refreshTempDoc(int progress, String prompt) {
        if (tempDocument != null) {
            tempDocument.setProgress(progress);
            tempDocument.setTempDocPrompt(prompt);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the placeholder by reference and stops tracking it, so later refreshTempDoc calls
     * only redraw.
     */
    public void removeTempDoc() {
        if (tempDocument != null) {
            mDatas.remove(tempDocument);
            tempDocument = null;
        }
        notifyDataSetChanged();
    }

    /**
     * Receives the clicked document, which has already been marked as selected.
     */
    public interface OnDocumentClickListener {
        void onDocumentClick(MeetingDocument MeetingDocument);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView icon;
        TextView name;
        TextView mDocTime;
        LinearLayout headll, bgisshow2;
        ImageView mIvItemDocMore;
        LinearLayout mLlyYinXiangCount;
        TextView mTvYinXiangCount;
        TextView mTvCreateUserName,docTypeText;
        RoundProgressBar rpb_update;

        public ViewHolder(View view) {
            super(view);
        }

    }

    public class CategoryHolder extends RecyclerView.ViewHolder {

        ImageView add;
        SimpleDraweeView icon;
        TextView name;
        TextView desc;

        public CategoryHolder(View view) {
            super(view);
        }

    }
}
