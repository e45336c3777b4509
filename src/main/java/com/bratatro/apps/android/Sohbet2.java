/*
 * Runs a one-to-one chat screen. onCreate reads the partner from the launching intent's extras and
 * asks ChatService for a page of history, with a ChatLoadCallback to receive the reply.
 * renderMessages builds the list from chatMessages, then either shows a notice and disables input
 * or opens a websocket subscription. Socket text reaches handleSocketMessage through
 * SocketListener and becomes status updates, read receipts or notices. RequestThread instances
 * post UI work by request type 0 to 3. The session's online flag and chat partner are set on
 * resume and cleared on pause.
 */
package com.bratatro.apps.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import com.bratatro.apps.android.api.ChatService;
import com.bratatro.apps.android.response.ChatHistoryResponse;
import com.bratatro.apps.android.model.ChatRow;
import com.bratatro.apps.android.adapter.MessageAdapter;
import com.bratatro.apps.android.fallar.NotificationReceiver;
import com.bratatro.apps.android.yardimcilar.AdLoader;
import com.bratatro.apps.android.yardimcilar.AlertDialogHelper;
import com.bratatro.apps.android.yardimcilar.ApiClient;
import com.bratatro.apps.android.yardimcilar.LoadingDialog;
import com.bratatro.apps.android.yardimcilar.SessionManager;

/**
 * Acts as the click listener for the send, avatar and delete buttons and as the listener for
 * AlertDialogHelper, so onDialogButtonClick serves every dialog this screen opens.
 */
public class Sohbet2 extends AppCompatActivity implements View.OnClickListener, AlertDialogHelper.DialogListener {

    EditText messageInput;
    ImageView avatarView;
    ImageButton sendButton;
    ImageButton deleteButton;
    TextView nicknameView;
    TextView subtitleView;
    ListView listView;
    /**
     * Partner id from the aliciID extra. It keys the history request, the socket URL, the
     * session's chat partner and the sender check in handleSocketMessage.
     */
    String receiverId;
    String receiverNickname;
    String avatarUrl;
    /**
     * deleteTime is passed unchanged to the history request. btwId also goes there, is written
     * into every outgoing socket payload, and must equal an incoming subscribe's btwID before the
     * partner is shown online.
     */
    String deleteTime;
    String btwId;
    MessageAdapter adapter;
    ProgressBar loader;
    Boolean connected = false;
    /**
     * Read by onDialogButtonClick: when true, button 0 shows the interstitial and finishes instead
     * of storing the preference.
     */
    Boolean finishOnBack = false;
    Boolean deleteRequested = false;
    Boolean descriptionShown = false;
    Boolean subscribed = false;
    Boolean messageSent = false;
    String userId;
    String username;
    /**
     * URL-encoded UTF-8 form of username; it stays null if encoding throws.
     */
    String encodedUsername;
    /**
     * Sent as the sayfa argument of the first history load.
     */
    String pageNumber = "1";

    SessionManager session;
    HashMap<String, String> userInfo;
    LoadingDialog loadingDialog;
    AlertDialogHelper alertDialog;
    SocketListener socket;
    /**
     * Loaded in onCreate and shown on back press, or on dialog button 0 when finishOnBack is true.
     */
    com.google.android.gms.ads.h_2 interstitialAd;
    ArrayList<ChatRow> messageList;
    /**
     * While true, renderMessages builds a fresh list and adapter; otherwise it prepends an older
     * page to the existing list.
     */
    Boolean firstLoad = true;
    Boolean autoScroll = true;
    AdView adView;
    /**
     * Both are created by connectSocket and released by closeSocket; pendingSocket is the handle
     * returned when the socket is started.
     */
    private f.F httpClient;
    private f.T pendingSocket;
    /**
     * renderMessages reads only element 0 of this list and the rows in its data list.
     */
    List<ChatHistoryResponse> chatMessages = new ArrayList<ChatHistoryResponse>();

    @Override
    protected void attachBaseContext(Context ctx)
    {
        super.attachBaseContext(d.b.a.a.h_2.a(ctx));

        b.o.a_2.a(this);

    }

    /**
     * Starts request type 1 with the given text as status; RequestThread posts TypingRunnable with
     * it on the UI thread. Socket handling passes a typing text, the online label or an empty
     * string.
     */
    private void sendStatus(String text){

        new RequestThread(1,"","","","", text, null).start();

    }

    /**
     * Starts request type 2 with the status fixed to the online label. Seen events and an online
     * subscribe trigger it.
     */
    private void sendOnlineStatus(){
        Log.e("WEBSOCKET","BLUETICK ÇALIŞTI");
        new RequestThread(2,"","","","", "Çevrimiçi", null).start();

    }

    /**
     * The interstitial is shown before finishing; the default back handling that follows also ends
     * the activity.
     */
    @Override
    public void onBackPressed() {

        AdLoader adLoader = new AdLoader(this);

        adLoader.showInterstitial(interstitialAd);

        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            // Trimmed text that is empty is rejected with a toast. Otherwise the send button is
            // disabled and the time is formatted as HH:mm in the Europe/Istanbul zone, for example
            // 14:05. The message goes to a type 0 request and is also pushed over the socket.
            case R.id.img_btn_gonder:

                String msg = messageInput.getText().toString().trim();
                if (msg.length() < 1) {
                    Toast.makeText(getApplicationContext(), "Boş mesaj gönderemezsiniz.", Toast.LENGTH_SHORT).show();
                }else{
                        messageSent = true;
                        sendButton.setEnabled(false);
                        SimpleDateFormat ddd = new SimpleDateFormat("HH:mm");
                        TimeZone tz = TimeZone.getTimeZone("Europe/Istanbul");
                        Date takvim = new Date();
                        ddd.setTimeZone(tz);
                        String msgTime = ddd.format(takvim);
                        // The partner id, text and time fill RequestThread's senderId, receiverId
                        // and time slots in that order. The subtitle's current text becomes the
                        // status.
                        sendRequest(receiverId, msg, msgTime, "0", subtitleView.getText().toString());
                        // sendPayload does nothing until the socket has opened, so before that
                        // only the local request runs.
                        socket.sendPayload("message", userId, receiverId, msg, btwId);
                }
                break;

            // Opens ProfilActivity for the partner, passing the partner's id and nickname.
            case R.id.iv_sohbet_avatar:

                Intent intent = new Intent(getApplicationContext(), ProfilActivity.class);
                intent.putExtra("bakilanId", receiverId);
                intent.putExtra("rumuz", receiverNickname);
                startActivity(intent);

                break;

            // The confirmation dialog uses type 2 with two buttons. deleteRequested is raised
            // after it opens, and onDialogButtonClick clears it on either handled button.
            case R.id.img_btn_sohbet_sil:

                alertDialog = new AlertDialogHelper(Sohbet2.this);
                alertDialog.setListener(this);

                alertDialog.show("Bu üye ile aranızdaki sohbet kalıcı olarak silinecektir.",
                        "vazgeç",
                        "sil",
                        "",
                        "",
                        2);

                deleteRequested = true;

                break;

        }

    }

    /**
     * Session data is read before the intent extras. getExtras() returning null would throw at the
     * first getString, so the activity must be started with the chat extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sohbet2);

        // Estblish session
        session = new SessionManager(getApplicationContext());

        userInfo = session.getUserDetails();
        userId = userInfo.get("uye_id");
        username = userInfo.get("kullanici");

        try {

            // Concatenating with an empty string turns a null username into the text null before
            // encoding.
            encodedUsername = URLEncoder.encode("" + username, "utf-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Bundle bundle = getIntent().getExtras();
        receiverId = bundle.getString("aliciID");
        receiverNickname = bundle.getString("aliciRumuz");
        avatarUrl = bundle.getString("avatar");
        deleteTime = bundle.getString("deleteTime");
        btwId = bundle.getString("btwID");

        // Records the partner in the session at once; onResume sets it again and onPause resets it
        // to 0.
        session.setChatPartner(receiverId);

        adView = (AdView) findViewById(R.id.rl_sohbet_reklam);

        // Request type 3 posts SeenRunnable to the UI thread as the screen opens.
        new RequestThread(3,"","","","", "", null).start();

        AdLoader ximaAdLoader = new AdLoader(this);

        interstitialAd = ximaAdLoader.loadInterstitial();

        avatarView = (ImageView) findViewById(R.id.iv_sohbet_avatar);
        avatarView.setOnClickListener(this);

        c.b.a.k request = c.b.a.c_2.a(this).a();
        request.a(avatarUrl);
        ((c.b.a.k) ((c.b.a.k) ((c.b.a.k) request.c()).b(R.drawable.yukleniyor)).a(R.drawable.nopreview)).a(new AvatarTarget(this, avatarView));

        sendButton = (ImageButton) findViewById(R.id.img_btn_gonder);
        // Input starts disabled with a connecting hint. renderMessages disables it again when the
        // partner cannot receive messages.
        sendButton.setEnabled(false);

        deleteButton = (ImageButton) findViewById(R.id.img_btn_sohbet_sil);
        deleteButton.setOnClickListener(this);

        sendButton.setOnClickListener(this);
        messageInput = (EditText) findViewById(R.id.et_mesaj);
        messageInput.setEnabled(false);
        messageInput.setHint("bağlanıyor...");

        nicknameView = (TextView) findViewById(R.id.tv_sohbet_rumuz);
        nicknameView.setText(receiverNickname);


        listView = (ListView) findViewById(R.id.sohbet2_listview);


        subtitleView = (TextView) findViewById(R.id.tv_rumuz_alti);

        loader = (ProgressBar) findViewById(R.id.sohbet_loader);

        // A page argument of 0 shows the inline ProgressBar rather than a modal dialog.
        loadMessages("0", pageNumber);

        messageInput.addTextChangedListener(new MessageTextWatcher(this));

        listView.setOnScrollListener(new ChatScrollListener(this));

    }

    /**
     * Marks the user offline, clears the partner, closes the socket and finishes, so each return
     * to this chat goes through onCreate again. This unregister pairs with the register in
     * onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();

        session.setOnlineStatus("0");
        session.setChatPartner("0");

        userInfo = session.getUserDetails();

        closeSocket();
        finish();

        Log.e("WEBSOCKET","ON PAUSE - CEVRİMİÇİ : "+userInfo.get("cevrimici"));
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);

    }

    @Override
    protected void onResume() {
        super.onResume();


        // NotificationReceiver gets local broadcasts for this action only while the activity is
        // resumed.
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, new
                        IntentFilter("com.bratatro.apps.android_NOTIFICATION"));

        session.setOnlineStatus("1");
        session.setChatPartner(receiverId);

        userInfo = session.getUserDetails();

        Log.e("WEBSOCKET","ON RESUME - CEVRİMİÇİ : "+userInfo.get("cevrimici"));
        Log.e("WEBSOCKET","ON RESUME - EMAİL : "+userInfo.get("email"));

    }

    /**
     * A pageNum above zero shows a modal LoadingDialog; otherwise the inline loader is shown.
     * parseInt throws on a non-numeric value. Both strings go to getMessages along with the
     * androidKey resource, both ids, deleteTime and btwId, and ChatLoadCallback receives pageNum.
     */
    final void loadMessages( String pageNum, String sayfa) {

        Log.e("WEBSOCKET","VERİLERİ GETİR ÇALIŞTI");

        if(Integer.parseInt(pageNum) > 0){

            loadingDialog = new LoadingDialog(this);
            loadingDialog.show(false, "");

        }else{

            loader.setVisibility(View.VISIBLE);

        }

        // Fire the api call
        ApiClient.getClient().a(ChatService.class).getMessages(
                getApplicationContext().getResources().getString(R.string.androidKey),
                userId,
                receiverId,
                deleteTime,
                btwId,
                sayfa,
                pageNum
        ).a(new ChatLoadCallback(this, pageNum));

    }

    /**
     * Reads the first size rows of chatMessages.get(0)'s data list, so size must not exceed that
     * list's length. Each row is inserted at index 0, which reverses the server order: rows A, B,
     * C end up as C, B, A.
     */
    private void renderMessages(int size, int pageNum) {

        if (firstLoad) {

            listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

            messageList = new ArrayList<ChatRow>();

            // These keep the values of the last row read, and the checks below use that row. With
            // size 0 they stay at their defaults, no notice is shown, and the socket subscribe
            // starts.
            String type = "0";
            String message = "";
            String time = "";
            String isOnline = "";
            String cevrimici = "0";
            String plus = "0";
            String friendStatus = "0";
            String bloklandi = "0";

            for (int i = 0; i < size; i++) {

                message = chatMessages.get(0).getData().get(i).getMessage();
                type = chatMessages.get(0).getData().get(i).getType();
                time = chatMessages.get(0).getData().get(i).getTime();
                isOnline = chatMessages.get(0).getData().get(i).getIsOnline();
                bloklandi = chatMessages.get(0).getData().get(i).getBloklandi();
                cevrimici = chatMessages.get(0).getData().get(i).getCevrimici();
                plus = chatMessages.get(0).getData().get(i).getPlus();
                friendStatus = chatMessages.get(0).getData().get(i).getFriendStatus();

                messageList.add(0, new ChatRow(message, type, time, isOnline));

            }

            adapter = new MessageAdapter(this, R.layout.sohbet_lv_ici2, messageList, userId);
            listView.setAdapter(adapter);

            // The checks run in order, and only when pageNum is below 1: blocked first, then plus
            // 1 with friendStatus below 1, then plus 2 or cevrimici above 0. For example,
            // bloklandi 0, plus 1, friendStatus 0 and pageNum 0 match the second branch. A null or
            // non-numeric flag makes parseInt throw.
            if(Integer.parseInt(bloklandi) > 0 && pageNum < 1){

                alertDialog = new AlertDialogHelper(Sohbet2.this);
                alertDialog.setListener(this);

                alertDialog.show("Bu üyeyi engellediğiniz için mesaj da gönderemezsiniz.",
                        "tamam",
                        "",
                        "",
                        "",
                        1);

                messageInput.setEnabled(false);
                sendButton.setEnabled(false);

            }else if(Integer.parseInt(plus) == 1 && Integer.parseInt(friendStatus) < 1 && pageNum < 1){

                alertDialog = new AlertDialogHelper(Sohbet2.this);
                alertDialog.setListener(this);

                alertDialog.show("Bu üye yalnızca arkadaşlarından mesaj almak istiyor.\nÜstteki profil resmine tıklayarak kendisine arkadaşlık isteği gönderebilirsiniz..",
                        "tamam",
                        "",
                        "",
                        "",
                        1);

                messageInput.setEnabled(false);
                sendButton.setEnabled(false);

            }else if((Integer.parseInt(plus) == 2 || Integer.parseInt(cevrimici) > 0) && pageNum < 1){

                alertDialog = new AlertDialogHelper(Sohbet2.this);
                alertDialog.setListener(this);

                alertDialog.show("Bu üye mesaj almak istemiyor.",
                        "tamam",
                        "",
                        "",
                        "",
                        1);

                messageInput.setEnabled(false);
                sendButton.setEnabled(false);

            }else{

                // Reached when no check matches, including every pageNum of 1 or more. Only this
                // path opens the websocket.
                autoScroll = false;

                connectSocket("subscribe", "");

            }
        } else {

            Log.e("WEBSOCKET", "İLK YÜKLEME FALSE");

            // Transcript mode is turned off so the prepended rows do not force a scroll to the
            // bottom. setSelection(size) keeps the previous first row on screen: with 20 older
            // rows added, the view lands on position 20, the row that was first before.
            if (messageList != null) {

                listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);

                for (int i = 0; i < size; i++) {
                    String message = chatMessages.get(0).getData().get(i).getMessage();
                    String type = chatMessages.get(0).getData().get(i).getType();
                    String time = chatMessages.get(0).getData().get(i).getTime();
                    String isOnline = chatMessages.get(0).getData().get(i).getIsOnline();

                    messageList.add(0, new ChatRow(message, type, time, isOnline));

                }

                autoScroll = false;

                adapter.notifyDataSetChanged();

                listView.setSelection(size);

            }

        }
    }

    /**
     * Always uses request type 0 and a null message list. The arguments land in senderId,
     * receiverId, time, type and status in that order.
     */
    private void sendRequest(String from, String to, String text, String mType, String status) {

        Integer page = 0;

        new RequestThread(page, from, to, text, mType, status, null).start();

    }

    /**
     * The socket is cancelled before it is closed, including a connection that has not opened
     * yet. Any exception raised while closing is caught here and only printed.
     */
    private void closeSocket(){
        try {
            if (pendingSocket != null) {
                pendingSocket.cancel();
                // 1000 is the websocket normal-closure status code.
                pendingSocket.a(1000, "Good bye !");
            }
            if (httpClient != null) {
                httpClient.i().a().shutdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * which 0 dismisses the dialog. It then either shows the interstitial and finishes, or, when
     * descriptionShown is false, stores sohbetAciklamaGordu as true in this activity's private
     * preferences with a synchronous commit. which 1 dismisses and reloads history with both
     * arguments 1, which uses the LoadingDialog. Other values are ignored.
     */
    @Override
    public void onDialogButtonClick(int which) {
        switch (which){
            case 0:

                alertDialog.dismiss();

                if(finishOnBack){

                    AdLoader adLoader = new AdLoader(this);

                    adLoader.showInterstitial(interstitialAd);

                    finish();

                } else {

                    if (!descriptionShown) {

                        SharedPreferences pref = getPreferences(Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putBoolean("sohbetAciklamaGordu", true);
                        editor.commit();

                    }
                }

                deleteRequested = false;

                break;

            case 1:

                alertDialog.dismiss();

                deleteRequested = false;

                loadMessages("1", "1");

                break;

        }
    }

    /**
     * SRC_IN keeps each drawable's alpha shape but replaces its colors with the given color; null
     * slots among the four compound drawables are skipped.
     */
    private void tintCompoundDrawables(TextView textView, int color) {
        for (Drawable drawable : textView.getCompoundDrawables()) {
          if (drawable != null) {
            drawable
                .mutate()  // so that the shared drawable won't be affected
                .setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
          }
        }
    }

    /**
     * A missing key reads as an empty string; any other failure is logged and the message is
     * dropped. Events from the current partner drive the status and read-receipt handling; from
     * any other sender, only "message" events are surfaced.
     */
    private void handleSocketMessage(String mMessage) {

        Log.e("WEBSOCKET", "handleSocketMessage : " + mMessage);

        try {

            JSONObject messageObject = new JSONObject(mMessage);

            String mType = messageObject.optString("type");
            String sender = messageObject.optString("sender");
            String mMsg = messageObject.optString("msg");
            String mResult = messageObject.optString("success");
            String isOnline = messageObject.optString("isOnline");
            String mTime = messageObject.optString("mTime");
            String mBTWId = messageObject.optString("btwID");

            // Incoming events use the keys sender and msg, while outgoing payloads from
            // sendPayload use senderID and chat_msg.
            if (sender.equals(receiverId)) {

                switch (mType) {
                    case "goruldu":

                        sendOnlineStatus();

                        break;

                    case "subscribe":

                        // A subscribe counts as online only when isOnline is 1 and its btwID
                        // equals this chat's btwId; otherwise the status text is cleared.
                        if(isOnline.equals("1") && mBTWId.equals(btwId)){

                                sendStatus("Çevrimiçi");
                                sendOnlineStatus();

                        }else{

                            sendStatus("");

                        }

                        break;

                    case "writing":

                        sendStatus(mMsg);

                        break;

                    case "message":

                        // success 1 sends the text to a type 0 request with userId in the first
                        // slot and answers the partner with a goruldu payload carrying an empty
                        // message. success 2 posts BlockedNoticeRunnable and clears the status
                        // when isOnline is 0. Other values do nothing.
                        if (mResult.equals("1")) {

                            sendRequest(userId, mMsg, mTime, "0", "Çevrimiçi");

                            socket.sendPayload("goruldu", userId, receiverId, "", btwId);

                        }else if(mResult.equals("2")){

                            runOnUiThread(new BlockedNoticeRunnable( this ));

                            if(isOnline.equals("0")){

                                sendStatus("");

                            }
                        }

                        break;

                }
            } else {

                if (mType.equals("message")) {

                    // IncomingMessageRunnable receives only the text; the foreign sender's id is
                    // not passed on.
                    runOnUiThread(new IncomingMessageRunnable( this, mMsg ));
                }

            }

        } catch (Throwable t) {
            Log.e("WEBSOCKET", "handleSocketMessage failed", t);
        }
    }

    /**
     * Builds a new client, passing the builder a 5-second duration, and a SocketListener whose
     * events go to a SocketEventHandler carrying handleType and messageText. The websocket is then
     * started with userID and receiverID as query parameters, and the returned handle is kept so
     * closeSocket can cancel it even before it opens.
     */
    private void connectSocket(String handleType, String messageText) {

        loader.setVisibility(View.VISIBLE);

        f.F.a_2 builder = new f.F.a_2().b(5L, TimeUnit.SECONDS);

        httpClient = builder.a();

        socket = new SocketListener(new SocketEventHandler(this, handleType, messageText));

        f.J.a_2 socketRequestBuilder = new f.J.a_2();

        socketRequestBuilder.b("wss://chat-server.example:8075?userID=" + userId + "&receiverID=" + receiverId);

        f.J socketRequest = socketRequestBuilder.a();

        pendingSocket = httpClient.a(socketRequest, socket);


    }

    // SOCKET CODE _START

    private BroadcastReceiver messageReceiver = new NotificationReceiver(this);

    /**
     * Each instance dispatches once on mainType. Type 0 posts RefreshListRunnable when messageList
     * exists and LoadListRunnable otherwise; 1, 2 and 3 post TypingRunnable, OnlineStatusRunnable
     * and SeenRunnable. Other values do nothing. Each runnable receives the thread itself, so the
     * constructor's argument order decides which field holds which value.
     */
    class RequestThread extends Thread {

        /**
         * stopRunning clears this flag, but run reads it only once, right after setting it to
         * true.
         */
        boolean running = false;
        String senderId, receiverId, time, type, status;
        int mainType;
        List<ChatHistoryResponse> messages;

        public RequestThread(int requestType, String senderId, String receiverId, String time, String type, String status, List<ChatHistoryResponse> messages) {
            this.mainType = requestType;
            this.senderId = senderId;
            this.receiverId = receiverId;
            this.time = time;
            this.type = type;
            this.status = status;
            this.messages = messages;
        }

        public void stopRunning() {
            running = false;
        }

        @Override
        public void run() {
            running = true;

            if (running) {
                switch (mainType) {
                    case 0:

                        // Always-scroll mode is set before the runnable is posted so the added row
                        // is brought into view.
                        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

                        if (messageList != null) {

                            runOnUiThread(new RefreshListRunnable( this ));

                        }else{

                            runOnUiThread(new LoadListRunnable( this ));

                        }

                        break;

                    case 1:

                        runOnUiThread(new TypingRunnable( this ));

                        break;

                    case 2:

                        runOnUiThread(new OnlineStatusRunnable( this ));

                        break;

                    case 3:

                        runOnUiThread(new SeenRunnable( this ));

                        break;
                }
            }
        }
    }

    // LISTENERS _START

    public static class SocketListener extends f.U {

        /**
         * Stays null until the open callback stores the socket, and sendPayload drops payloads
         * until then.
         */
        private SocketCallback callback;
        private f.T webSocket = null;

        public SocketListener(SocketCallback callback) {
            this.callback = callback;
        }

        /**
         * Stores the socket before calling onSocketOpen, so a send from inside that callback
         * already has a socket.
         */
        @Override
        public void a(f.T webSocket, f.N response) {
            super.a(webSocket, response);

            this.webSocket = webSocket;

            callback.onSocketOpen(webSocket, response);
        }

        @Override
        public void b(f.T webSocket, int code, String text) {
            super.b(webSocket, code, text);

            // The closing notice reports closed as false; the final close callback below reports
            // true with the same text and code.
            callback.onSocketClosing(false, webSocket, text, code);

        }

        @Override
        public void a(f.T webSocket, int code, String reason) {
            super.a(webSocket, code, reason);

            callback.onSocketClosing(true, webSocket, reason, code);

        }

        @Override
        public void a(f.T webSocket, String text) {
            super.a(webSocket, text);

            callback.onSocketMessage(text);

        }

        @Override
        public void a(f.T webSocket, Throwable t, f.N response) {
            super.a(webSocket, t, response);

            // getLocalizedMessage() can return null, and that value is passed on unchanged.
            callback.onSocketFailure(webSocket, t.getLocalizedMessage());

        }

        /**
         * Each value is concatenated with an empty string, so a null argument is sent as the text
         * null. For example, sendPayload("goruldu", "7", "9", "", "3") sends an object with type
         * goruldu, senderID 7, receiverID 9, an empty chat_msg and btw 3. A JSONException is only
         * printed, and the partly filled object is still sent.
         */
        public void sendPayload(String type, String senderId, String receiverId, String message, String btwId) {

            if (webSocket != null) {
                JSONObject messageEntries = new JSONObject();

                try {
                    messageEntries.put("type", type + "");
                    messageEntries.put("senderID", senderId + "");
                    messageEntries.put("receiverID", receiverId + "");
                    messageEntries.put("chat_msg", message + "");
                    messageEntries.put("btw", btwId + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                webSocket.a(messageEntries.toString());
            }

        }

        /**
         * Returns null until the socket has opened.
         */
        public f.T getWebSocket(){

            return webSocket;

        }

        /**
         * onSocketClosing is called from two listener methods: closed is false for the closing
         * notice and true once the socket has closed.
         */
        public interface SocketCallback {

            void onSocketOpen(f.T webSocket, f.N response);

            void onSocketMessage(String message);

            void onSocketClosing(boolean closed, f.T webSocket, String text, int code);

            void onSocketFailure(f.T webSocket, String message);

        }

    }

    // LISTENERS _END

    // SOCKET CODE _END
}
