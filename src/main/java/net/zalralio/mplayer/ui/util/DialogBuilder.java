/*
 * Static helpers that build and show the music player's dialogs, share and email intents, and one
 * alert notification. The playlist dialogs read and write through the PlayListProvider singleton,
 * then cast the passed Context to MusicPlayerActivity to refresh its views, so callers must pass
 * an activity of that type. The description dialogs all end in the Spanned overload, and the
 * String overload converts HTML first. getSendEmailIntent assembles email intents and adds an
 * extra only for each part that is present. Apart from the log tag, nothing is kept between calls.
 */
package net.zalralio.mplayer.ui.util;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.net.URISyntaxException;

import net.zalralio.mplayer.MusicPlayerApplication;
import net.zalralio.mplayer.R;
import net.zalralio.mplayer.lite.MPlayer;
import net.zalralio.mplayer.model.PlayListProvider;
import net.zalralio.mplayer.ui.MusicPlayerActivity;
import net.zalralio.mplayer.utils.LogHelper;
import net.zalralio.mplayer.utils.StringUtils;
import net.zalralio.mplayer.utils.Utils;

public class DialogBuilder {

    private static final String TAG = LogHelper.makeLogTag(DialogBuilder.class);

    /*
    EditPlayListDialog
     */
    public static void showEditPlayListDialog(final Context app){
        // Passes null as the name, so the text field starts empty and addList later receives null
        // as its first argument.
        showEditPlayListDialog(app, null);
    }

    /**
     * When name is given, it is the list being edited: the field is prefilled with it, and it is
     * handed to addList together with the new name on confirm.
     */
    public static void showEditPlayListDialog(final Context app, final String name) {

        final PlayListProvider mProvider = PlayListProvider.getInstance();

        AlertDialog.Builder builder = new AlertDialog.Builder(app);
        // Inflated with a null parent because AlertDialog takes ownership of the view through
        // setView.
        View dialog = LayoutInflater.from(app).inflate(R.layout.dialog_edit_playlist, null);
        final EditText editName = dialog.findViewById(R.id.editPlayListName);

        if(name != null)
            editName.setText(name);

        builder
                .setTitle(R.string.dialog_edit_playlist_title)
                .setView(dialog)
                .setPositiveButton(R.string.dialog_option_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String newName = editName.getText().toString();

                        // An empty name and a name the provider already reports as existing are
                        // both answered with a long toast, and the provider is not changed.
                        if (!newName.isEmpty()) {
                            if (mProvider.exist(newName)) {
                                Toast.makeText(app, R.string.dialog_edit_playlist_exist, Toast.LENGTH_LONG).show();
                            } else {
                                // The cast throws ClassCastException unless app is a
                                // MusicPlayerActivity, and it only runs after the provider has
                                // already been updated.
                                mProvider.addList(name, newName);
                                ((MusicPlayerActivity) app).updateAll();
                                dialog.dismiss();
                            }
                        } else Toast.makeText(app, R.string.dialog_edit_playlist_short, Toast.LENGTH_LONG).show();
                    }

                })
                .setNegativeButton(R.string.dialog_option_cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })

        ;

        builder.show();
    }

    /*
    DeletePlayListDialog
     */
    public static void showDeletePlayListDialog(final Context app, final String name){

        final PlayListProvider mProvider = PlayListProvider.getInstance();

        AlertDialog.Builder builder = new AlertDialog.Builder(app);
        builder
                .setTitle(R.string.dialog_message_confirm_text)
                .setMessage(R.string.dialog_delete_playlist_text)
                .setPositiveButton(R.string.dialog_option_yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Deletes first and then refreshes the activity, so the refreshed views no
                        // longer contain the list; the same MusicPlayerActivity cast requirement
                        // applies.
                        mProvider.deleteList(name);
                        ((MusicPlayerActivity)app).updateAll();
                    }

                })
                .setNegativeButton(R.string.dialog_option_no, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })

        ;
        builder.show();
    }


    public static void showSharedThisDialog(final Context context, final String subject, final String text) {
        // ACTION_SEND with a text type is wrapped in createChooser, so the user picks the target
        // app each time under the localized share label.
        final Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/*");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.app_action_share)));
    }

    public static void showSharedThisDialog(final Context context) {
        // Uses the share label as the subject and the app URI returned by MusicPlayerApplication
        // as the shared text.
        showSharedThisDialog(context, context.getString(R.string.app_action_share), MusicPlayerApplication.getZalralioAppUri());
    }

    /*
       showLatestChangesDialog
    */
    public static void showLatestChangesDialog(final Context context) {
        // The preference is saved before the dialog appears, so it is recorded even if the user
        // never taps close.
        MusicPlayerApplication.savePrefShowChanges();
        showMoreDescriptionDialog(context, context.getString(R.string.app_action_changes), context.getString(R.string.text_description_latest_changes), R.mipmap.ic_launcher);
    }

    /*
    showMoreDescriptionDialog
     */
    public static void showMoreDescriptionDialog(final Context context, final String title, final String description, final int image) {
        // Html.fromHtml turns the markup string into a styled Spanned, which the overload below
        // places in the text view.
        showMoreDescriptionDialog(context, title, Html.fromHtml(description), image);
    }

    public static void showMoreDescriptionDialog(final Context context, final String title, final Spanned description, final int image) {
        final LayoutInflater factory = LayoutInflater.from(context);
        // Inflated with no parent and attachToRoot false, because the dialog supplies the
        // container.
        final View textEntryView = factory.inflate(R.layout.dialog_app_generic, null, false);

        final TextView descriptionText = textEntryView.findViewById(R.id.MoreDescriptionText);
        descriptionText.setText(description);

        final ImageView descriptionImage = textEntryView.findViewById(R.id.MoreDescriptionImage);
        // image must be a drawable or mipmap resource id, since it is set directly as the image
        // resource.
        descriptionImage.setImageResource(image);

        new AlertDialog.Builder(context)
            .setTitle(title)
            .setView(textEntryView)
            .setPositiveButton(R.string.dialog_option_close, new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int whichButton) {
                    dialog.dismiss();
                }
            }).show();
    }

    /*
    showAboutAppDialog
    */
    public static void showAboutAppDialog(final Context context) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        final View dialog = LayoutInflater.from(context).inflate(R.layout.dialog_app_about, null);
        // The builder holds the inflated view by reference, so filling its children afterwards
        // still shows up, because the dialog is only created at builder.show.
        builder.setTitle(R.string.app_action_about).setView(dialog).setPositiveButton(R.string.dialog_option_close, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, final int whichButton) {
                dialog.dismiss();
            }

        });


        ((ImageView) dialog.findViewById(R.id.DialogAboutAppImage))
                .setImageResource(R.mipmap.ic_launcher);

        final TextView textView = dialog.findViewById(R.id.DialogAboutAppText);
        textView.setText(Html.fromHtml(context.getString(R.string.dialog_message_about)));

        final TextView url = dialog.findViewById(R.id.DialogAboutVendorURL);
        url.setText(R.string.app_vendor_url);
        // Linkify.ALL makes every web address, email address, phone number and map address found
        // in the vendor text clickable.
        Linkify.addLinks(url, Linkify.ALL);

        final TextView urlPro = dialog.findViewById(R.id.DialogAboputProVersionURL);
        urlPro.setVisibility(View.GONE);

        // The more-apps image has no dialog button; tapping it sends the user to the store listing
        // through openAndroidMarket.
        final ImageView more = dialog.findViewById(R.id.DialogAboutMoreAppsImage);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAndroidMarket(context);
            }
        });

        builder.show();
    }


    public static void showDataWarningDialog(final Context context) {
        final LayoutInflater factory = LayoutInflater.from(context);
        final View view = factory.inflate(R.layout.dialog_app_warning_data, null, false);
        final CheckBox checkBox = view.findViewById(R.id.checkBox_warning_data);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the inverse of the checkbox, so ticking it saves false and unticking
                // saves true, and each click is written at once rather than on close.
                MusicPlayerApplication.setWarningDataMessage(!checkBox.isChecked());
            }
        });

        new AlertDialog.Builder(context)
                .setTitle(R.string.app_action_information)
                .setView(view)
                .setPositiveButton(R.string.dialog_option_close, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int whichButton) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /*
    openAndroidMarket
     */
    public static void openAndroidMarket(final Context context) {
        try {
            // A URISyntaxException is only logged, so callers get no error and nothing opens when
            // the market URI is malformed.
            Utils.openUrl(context, MusicPlayerApplication.getZalralioMarketUri());
        } catch (URISyntaxException e) {
            LogHelper.e(TAG, "Error opening Market URL: " + e.getMessage());
        }
    }

    public static void openEmailApp(final Context context, final String to, final String subject) {
        // CC and body are empty and the attachment is null, so only the recipient and a non-empty
        // subject go into the intent.
        final Intent intent = getSendEmailIntent(to, "", subject, "", null);
        context.startActivity(intent);
    }

    public static Intent getSendEmailIntent(String mailTo, String mailCC, String subject, CharSequence body, File attachment) {
        final Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setType("message/rfc822");
        // A null recipient becomes a bare mailto: URI, so the mail app opens with no address
        // filled in.
        intent.setData(Uri.parse("mailto:" + (mailTo == null ? "" : mailTo)));
        if (isNotEmpty(mailCC)) {
            // EXTRA_CC expects a String array, so the single CC address is wrapped in a
            // one-element array.
            intent.putExtra(Intent.EXTRA_CC, new String[]{mailCC});
        }
        if (isNotEmpty(subject)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        // Goes to the CharSequence overload, so styled bodies are passed through as they are;
        // subject and CC, being Strings, use the StringUtils overload.
        if (isNotEmpty(body)) {
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }
        if (attachment != null) {
            // Uri.fromFile produces a file scheme URI pointing at the attachment path.
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(attachment));
        }
        return intent;
    }
    private static boolean isNotEmpty(CharSequence body) {
        return body != null && body.length() > 0;
    }

    private static boolean isNotEmpty(String subject) {
        return !StringUtils.isEmpty(subject);
    }

    public static void sendNotification(Context context, String messageBody) {

        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MPlayer instance to the front and closes the
        // activities above it, rather than stacking a new one.
        Intent intent = new Intent(context, MPlayer.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT means the pending intent can be sent only once, after
        // which it is cancelled.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Uses the default notification sound, and setAutoCancel removes the notification when the
        // user taps it.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.notification_alert_title))
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 makes each call replace the previous alert instead of adding another one
        // to the shade.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());

        if(MusicPlayerApplication.isExternalAlertVibrationEnabled()){
            // Get instance of Vibrator from current Context
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 750 milliseconds, and only when the app's external alert vibration
            // setting is enabled.
            v.vibrate(750);
        }
    }

}
