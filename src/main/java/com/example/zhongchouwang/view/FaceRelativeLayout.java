/*
 * Wires up the comment input once its children are inflated. It loads the emoji table, fills the
 * emoji grid from it, and inserts a tapped emoji's text at the cursor. The emoji and add-photo
 * buttons toggle their panels so that at most one is open at a time. Send turns nonblank text into
 * HTML through FaceConversionUtil, passes it to the listener from SetOnSendClick, clears the box
 * and closes the emoji panel. The layout must contain every id looked up in onFinishInflate.
 */
package com.example.zhongchouwang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.zhongchouwang.R;
import com.example.zhongchouwang.util.FaceConversionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment input: text, an emoji panel whose picks go into the text, an add-photo panel, and a
 * send button that hands the text over as HTML.
 */
public class FaceRelativeLayout extends RelativeLayout {

	public interface SendClickListener {
		void OnSendClick(String value);
	}

	/**
	 * Null until SetOnSendClick is called. Until then, send does nothing and the text stays in the
	 * box.
	 */
	private SendClickListener sendClickListener;
	private EditText et_sendmessage;
	private View ll_facechoose, ll_addphoto;

	public FaceRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void SetOnSendClick(SendClickListener listener) {
		sendClickListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		et_sendmessage = (EditText) findViewById(R.id.et_sendmessage);
		ll_facechoose = findViewById(R.id.ll_facechoose);
		ll_addphoto = findViewById(R.id.ll_addphoto);
		// The table is loaded here, so the first inflate reads the asset and later ones reuse it.
		final FaceConversionUtil faceUtil = FaceConversionUtil.getInstance();
		faceUtil.getFileText(getContext());
		// A snapshot of the emoji texts in file order; grid positions index into it.
		final List<String> faces = new ArrayList<String>(faceUtil.faces.keySet());
		GridView gv_face = (GridView) findViewById(R.id.gv_face);
		gv_face.setAdapter(new BaseAdapter() {
			public int getCount() {
				return faces.size();
			}

			public Object getItem(int position) {
				return faces.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView image = new ImageView(getContext());
				// Looks up the drawable by the name in the table. A name with no matching drawable
				// gives id 0.
				image.setImageResource(getResources().getIdentifier(faceUtil.faces.get(faces.get(position)),
						"drawable", getContext().getPackageName()));
				// The emoji text also serves as the accessibility description.
				image.setContentDescription(faces.get(position));
				return image;
			}
		});
		gv_face.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Inserts at the selection start, so the emoji lands at the cursor rather than at
				// the end.
				et_sendmessage.getText().insert(et_sendmessage.getSelectionStart(), faces.get(position));
			}
		});
		findViewById(R.id.btn_face).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Opening one panel first closes the other. A second tap on the same button closes
				// its panel.
				ll_addphoto.setVisibility(GONE);
				ll_facechoose.setVisibility(ll_facechoose.getVisibility() == VISIBLE ? GONE : VISIBLE);
			}
		});
		findViewById(R.id.btn_add_photo).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ll_facechoose.setVisibility(GONE);
				ll_addphoto.setVisibility(ll_addphoto.getVisibility() == VISIBLE ? GONE : VISIBLE);
			}
		});
		findViewById(R.id.btn_send).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String text = et_sendmessage.getText().toString();
				// Whitespace-only text is not sent, and with no listener set the text is kept.
				if (text.trim().length() > 0 && sendClickListener != null) {
					// The listener gets HTML with emoji as img tags, not the text as typed.
					sendClickListener.OnSendClick(faceUtil.toHtml(text));
					et_sendmessage.setText("");
					hideFaceView();
				}
			}
		});
	}

	/** true when it closed the open emoji panel. */
	public boolean hideFaceView() {
		return hide(ll_facechoose);
	}

	/** true when it closed the open add-photo panel. */
	public boolean hideAddPhotoView() {
		return hide(ll_addphoto);
	}

	/**
	 * Closes the panel only if it is visible and reports whether it did.
	 */
	private static boolean hide(View panel) {
		if (panel.getVisibility() == VISIBLE) {
			panel.setVisibility(GONE);
			return true;
		}
		return false;
	}
}
