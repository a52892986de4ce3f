/*
 * Shows a hello-friend message card in the Rong IM conversation list and sends a "Hi~" text when
 * the card is tapped. newView inflates the card and stores its views in a ViewHolder tag, and
 * bindView reads that holder back to fill the prompt and button. The text chosen depends on
 * whether the message's RongCloud id is the current user's. onItemClick records the message UId in
 * the static greeted set and hides the button before calling sendHelloMessage, so later binds of
 * the same row keep it hidden. The static mContext is set by newView or onItemClick and is used
 * when sending.
 */
package com.belvator.techexcel.dialog.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.ui.MainActivity;
import com.ub.techexcel.tools.ServiceInterfaceTools;
import com.ub.techexcel.tools.Tools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.message.TextMessage;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

@ProviderTag(messageContent = HelloFriendMessage.class)
public class HelloFriendMessageItemProvider extends IContainerItemProvider.MessageProvider<HelloFriendMessage> {

    public HelloFriendMessageItemProvider() {

    }

  /**
   * Holds the application context from newView, then the clicked view's context from onItemClick;
   * sendHelloMessage passes it to Tools.sendMessageToMember.
   */
  public static Context mContext;
    /** UIds of the cards already greeted. */
    private static final Set<String> greeted = new HashSet<>();

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflating with a null parent means the root's XML layout params are not applied here;
        // the list container supplies them when it attaches the row.
        View view = LayoutInflater.from(context).inflate(R.layout.message_friend, null);
        mContext = context.getApplicationContext();

        ViewHolder holder = new ViewHolder();

        holder.img_message = (ImageView) view.findViewById(R.id.img_message);
        holder.txt_prompt_hello = (TextView) view.findViewById(R.id.txt_prompt_hello);
        holder.calltv = (TextView) view.findViewById(R.id.calltv);
        // bindView casts this tag back, so the findViewById lookups run once per inflated view
        // rather than on every bind.
        view.setTag(holder);

        return view;
    }



    @Override
    public void bindView(View v, int position, HelloFriendMessage helloFriendMessage, final UIMessage message) {
        final ViewHolder holder = (ViewHolder) v.getTag();
        // A card keeps its button hidden once greeted, also when its row is bound again.
        boolean greetedCard = greeted.contains(message.getMessage().getUId());
        holder.calltv.setVisibility(greetedCard ? View.GONE : View.VISIBLE);
        v.setEnabled(!greetedCard);
        Log.e("helloFriendMessage22",helloFriendMessage.getRongCloudId()+"   "+helloFriendMessage.getUserName()+"  "+AppConfig.RongUserID);
        // With an empty sender id only the button visibility and enabled state above are updated,
        // and the text views keep what they last showed.
        if (!TextUtils.isEmpty(helloFriendMessage.getRongCloudId())) {
            // When someone else sent the card, it shows that sender's name in the prompt, hides
            // the image and labels the button for starting a chat.
            if(!helloFriendMessage.getRongCloudId().equals(AppConfig.RongUserID)){
                holder.img_message.setVisibility(View.GONE);
                holder.txt_prompt_hello.setText(helloFriendMessage.getUserName()+"想要跟你聊天");
                holder.calltv.setText("开始聊天");
            } else {
                // When the current user sent the card, the message content carries the other
                // party's RongCloud id, which is used to look up their display name.
                final String otherRongCloudId= helloFriendMessage.getMessageContent();

                if (!TextUtils.isEmpty(otherRongCloudId)) {
                    Log.e("helloFriendMessage22","getMessageContent "+otherRongCloudId);

                    // The value emitted by just is ignored; map queries with otherRongCloudId on
                    // an io thread, so the network call stays off the main thread.
                    Observable.just(helloFriendMessage.getRongCloudId()).observeOn(Schedulers.io())
                            .map(new Function<String, String>() {
                                @Override
                                public String apply(String message) throws Exception {
                                    JSONObject object = ServiceInterfaceTools.getinstance().syncGetUserListBasicInfoByRongCloud(otherRongCloudId);

                                    // Returns the first entry's UserName only when RetCode is 0;
                                    // any other response yields an empty string, so the prompt is
                                    // shown without a name.
                                    if (object.has("RetCode") && object.getInt("RetCode") == 0) {

                                        return object.getJSONArray("RetData").getJSONObject(0).
                                                getString("UserName");

                                    }
                                    return "";
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(new Consumer<String>() {
                                @Override
                                public void accept(String message) throws Exception {

                                    // This runs on the main thread after the lookup finishes, so
                                    // the prompt text changes after the image and button lines
                                    // below have already run.
                                    holder.txt_prompt_hello.setText("和"+message+"打个招呼");
                                }
                            })
                            .subscribe();
                    // These run at once, without waiting for the name lookup.
                    holder.img_message.setVisibility(View.VISIBLE);
                    holder.calltv.setText("打个招呼");
                }
            }
        }
    }


    @Override
    public Spannable getContentSummary(HelloFriendMessage content) {
        // The summary string is read through MainActivity.instance, so that static field must
        // already be set when the conversation list asks for a summary.
        return new SpannableString(MainActivity.instance.getResources().getString(R.string.hello_friend_summary));
    }


    @Override
    public void onItemClick(View view, int position, HelloFriendMessage content, UIMessage message) {
        mContext = view.getContext();
        // The UId is stored before sending, so the button stays hidden if this row is bound again.
        // A repeat click adds nothing new, because the set ignores duplicates.
        greeted.add(message.getMessage().getUId());
        view.findViewById(R.id.calltv).setVisibility(View.GONE);
        view.setEnabled(false);

        sendHelloMessage(content);

    }


    private void sendHelloMessage(HelloFriendMessage friendMessage) {
        // The extra carries the current user's UserID alongside the greeting text.
        final TextMessage myTextMessage = TextMessage.obtain("Hi~");
        myTextMessage.setExtra(AppConfig.UserID);

        // The recipient is chosen the same way as in bindView: the sender when it is someone else,
        // otherwise the id held in the message content.
        if(!friendMessage.getRongCloudId().equals(AppConfig.RongUserID)){
            Tools.sendMessageToMember(mContext, myTextMessage, friendMessage.getRongCloudId(),AppConfig.UserID );

        }else{
            String otherRongCloudId= friendMessage.getMessageContent();
            Tools.sendMessageToMember(mContext, myTextMessage, otherRongCloudId,AppConfig.UserID );
        }

    }

    class ViewHolder {
        ImageView img_message;
        TextView txt_prompt_hello, calltv;
    }

}
