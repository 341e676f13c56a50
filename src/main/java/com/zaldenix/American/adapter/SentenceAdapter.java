/*
 * Binds a list of Sentence records to list rows, each showing the sentence text and its sentenceCn
 * text beside a checkbox image. getView inflates a row only when there is no view to reuse, keeps
 * its views in a ViewHolder stored as the row's tag, and on every bind resets the background
 * color, the checkbox visibility from modeDelete and the checkbox image from the item's isDelete
 * flag. setSList only swaps the backing list, so rows change only after the adapter is refreshed.
 */
package com.zaldenix.American.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldenix.American.R;
import com.zaldenix.American.sqlite.mode.Sentence;
import com.zaldenix.configation.Constant;
import com.zaldenix.configation.RuntimeManager;

import java.util.List;

public class SentenceAdapter extends BaseAdapter {
	/**
	 * Rows read this flag only when they are bound, so switching it shows or hides the checkboxes
	 * only after a refresh.
	 */
	public boolean modeDelete = false;
	private List<Sentence> sList;
	private ViewHolder viewHolder;

	public SentenceAdapter(List<Sentence> sList) {
		this.sList = sList;
	}

	public void setSList(List<Sentence> sList) {
		this.sList = sList;
	}

	class ViewHolder {
		TextView sentence;
		TextView sentenceCn;
		ImageView deleteBox;
		View backView;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows rather than failing.
		return sList != null ? sList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return sList != null ? sList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an id does not follow its item when the list is reordered or
		// replaced.
		return sList == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// There is no null guard here; this is only reached for positions below getCount, which is
		// zero for a null list.
		Sentence sentence = sList.get(position);
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) RuntimeManager
					.getContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.listitem_sentence, null);
			viewHolder = new ViewHolder();
			viewHolder.backView = convertView.findViewById(R.id.backlayout);
			viewHolder.deleteBox = (ImageView) convertView
					.findViewById(R.id.checkBox_isDelete);
			viewHolder.sentence = (TextView) convertView
					.findViewById(R.id.sentence_text);
			viewHolder.sentence.setText(sentence.sentence);
			viewHolder.sentenceCn = (TextView) convertView
					.findViewById(R.id.sentence_cn_text);
			viewHolder.sentenceCn.setText(sentence.sentenceCn);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Each property below is set on every bind because a recycled row still carries the
		// checkbox visibility and image of the item it showed before.
		viewHolder.backView.setBackgroundColor(Constant.backgroundColor);
		if (modeDelete) {
			viewHolder.deleteBox.setVisibility(View.VISIBLE);
		} else {
			viewHolder.deleteBox.setVisibility(View.GONE);
		}
		if (sList.get(position).isDelete) {
			viewHolder.deleteBox
					.setImageResource(R.drawable.check_box_checked);
		} else {
			viewHolder.deleteBox.setImageResource(R.drawable.check_box);
		}
		// Text is set again on every bind so a recycled row shows the current item, not the one it
		// was inflated for.
		viewHolder.sentence.setText(sentence.sentence);
		viewHolder.sentenceCn.setText(sentence.sentenceCn);
		return convertView;
	}

}
