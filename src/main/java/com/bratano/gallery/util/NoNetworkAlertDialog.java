package com.bratano.gallery.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bratano.gallery.R;

/**
 * AlertDialog with a custom layout. The message is shown in the layout's own text view instead of
 * the default one.
 */
public class NoNetworkAlertDialog extends AlertDialog {

  private TextView messageView;

  /**
   * No-Network alert dialog
   * @param context Running context to display this dialog in
   */
  NoNetworkAlertDialog(Context context) {
    super(context, R.style.NoNetworkAlertDialog);
    // Must run in the constructor, because setMessage dereferences messageView.
    initView();
  }

  /**
   * Initializes the internal views of this dialog
   */
  private void initView() {
    final LayoutInflater inflater = getLayoutInflater();
    // Inflated without a parent, so layout parameters on the root element are not applied.
    final View rootView = inflater.inflate(R.layout.no_network_alert_dialog, null);
    messageView = (TextView) rootView.findViewById(R.id.dialogText);
    setView(rootView);
  }

  /**
   * Sets the message of this dialog to a new text
   * @param msg New message text
   */
  @Override
  public void setMessage(CharSequence msg) {
    messageView.setText(msg);
  }

}
