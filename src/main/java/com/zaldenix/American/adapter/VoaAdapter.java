/*
 * Shows lessons three at a time: each list row takes three consecutive Voa entries from one flat
 * list, labels the row with an episode number and lets the user open, download or summarize each
 * entry. getView decides each act's highlight, downloaded image or progress ring from the static
 * voaId selection, files on disk, the shared DownloadStateManager.downloadSet map and percentages
 * saved in ConfigManager. Clicking an act makes it the selection, saves it as lastVoaId and calls
 * getTextDetail, which loads details on a worker thread and opens StudyActivity. The owning screen
 * hears about progress through the Handler given to the constructor, as messages 0, 1 and 2.
 */
package com.zaldenix.American.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldenix.American.R;
import com.zaldenix.American.activity.StudyActivity;
import com.zaldenix.American.activity.SummaryActivity;
import com.zaldenix.American.manager.DownloadStateManager;
import com.zaldenix.American.manager.VoaDataManager;
import com.zaldenix.American.sqlite.mode.Voa;
import com.zaldenix.American.sqlite.op.VoaDetailOp;
import com.zaldenix.American.util.FileDownProcessBar;
import com.zaldenix.configation.ConfigManager;
import com.zaldenix.configation.Constant;
import com.zaldenix.core.util.DownloadInfo;
import com.zaldenix.core.util.DownloadManagerProxy;
import com.zaldenix.core.widget.RoundProgressBar;
import com.zaldenix.core.widget.dialog.CustomToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VoaAdapter extends BaseAdapter
{

	private Context mContext;
	private List<Voa> mList = new ArrayList<Voa>();
	/**
	 * Filled for each act of the row bound most recently: 0 when isDownload is "0", 1 when it is
	 * "1" and the saved percent is 0 to 99, 2 when it is "1" and the percent is exactly 100.
	 */
	public int DownLoadState1 ;
	public int DownLoadState2 ;
	public int DownLoadState3 ;
	public boolean modeDelete = false;
	/**
	 * Position of the one row whose act list and divider are shown; the starting value -1 matches
	 * no row, so every row starts collapsed.
	 */
	public int clickPosition = -1;
	/**
	 * Used only by handleItemClick to pause and resume downloads by id.
	 */
	DownloadManagerProxy proxy ;
	private VoaDetailOp voaDetailOp;
	private Handler handler;

	public VoaAdapter(Context context)
	{
		this.mContext = context;
		proxy = DownloadManagerProxy.getInstance(mContext);
		voaDetailOp = new VoaDetailOp(mContext);
	}

	public VoaAdapter(Context context, List<Voa> sourceList, Handler handler)
	{
		this(context);
		// This keeps the caller's list object itself, so addList and clearList change the caller's
		// list too.
		mList = sourceList;
		this.handler = handler;
	}

	public void addList(List<Voa> voasTemps)
	{
		mList.addAll(voasTemps);
	}
	public void clearList() {
		
		mList.clear();
	}

	@Override
	public int getCount()
	{
		// Integer division drops a trailing one or two entries: 7 entries give 2 rows, and the
		// seventh entry is never shown.
		return mList.size()/3;
	}

	@Override
	public Voa getItem(int position)
	{
		// Returns only the first of the row's three entries; position 2 gives index 6.
		return mList.get(position*3);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	//记录配音的章节
	private static int voaId = 0;
	
	public List<Voa> getmList() {
		return mList;
	}

	public void setmList(List<Voa> mList) {
		this.mList = mList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Row n uses indices 3n, 3n+1 and 3n+2, which stay in range for every position below
		// getCount.
		final Voa curVoa1 = mList.get(position*3);
		final Voa curVoa2 = mList.get(position*3+1);
		final Voa curVoa3 = mList.get(position*3+2);
		
		ViewHolder viewHolder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.listitem_voa, null);
			viewHolder = new ViewHolder();

			viewHolder.voa = (TextView) convertView.findViewById(R.id.voa);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.titleCn = (TextView) convertView.findViewById(R.id.titleCn);
			viewHolder.unfold = (ImageView) convertView.findViewById(R.id.unfold);
			viewHolder.actLayout = convertView.findViewById(R.id.act_layout);
			viewHolder.aboveLine = (ImageView) convertView.findViewById(R.id.above_line);
			viewHolder.act1Layout = convertView.findViewById(R.id.act1_layout);
			viewHolder.downloadlayout1 = convertView.findViewById(R.id.download_layout1);
			viewHolder.act1Text = (TextView) convertView
					.findViewById(R.id.act1_text);
			viewHolder.downloadImage1 = (ImageView) convertView.findViewById(R.id.image_download1);
			viewHolder.mProgressBar1 = (RoundProgressBar) convertView.findViewById(R.id.roundBar1);
			
			viewHolder.act2Layout = convertView.findViewById(R.id.act2_layout);
			viewHolder.downloadlayout2 = convertView.findViewById(R.id.download_layout2);
			viewHolder.act2Text = (TextView) convertView
					.findViewById(R.id.act2_text);
			viewHolder.downloadImage2 = (ImageView) convertView.findViewById(R.id.image_download2);
			viewHolder.mProgressBar2 = (RoundProgressBar) convertView.findViewById(R.id.roundBar2);
		
			viewHolder.act3Layout = convertView.findViewById(R.id.act3_layout);
			viewHolder.downloadlayout3 = convertView.findViewById(R.id.download_layout3);
			viewHolder.act3Text = (TextView) convertView
					.findViewById(R.id.act3_text);
			viewHolder.downloadImage3 = (ImageView) convertView.findViewById(R.id.image_download3);
			viewHolder.mProgressBar3 = (RoundProgressBar) convertView.findViewById(R.id.roundBar3);
			
			viewHolder. summaryLayout= convertView.findViewById(R.id.summary_layout);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// All three acts are reset first because a recycled row keeps its old highlight; the
		// else-if chain then highlights at most one act.
		viewHolder.act1Layout.setBackgroundResource(R.color.unselect_act_bkg);
		viewHolder.act1Text.setTextColor(mContext.getResources().getColor(R.color.unselect_act_text));
		viewHolder.act2Layout.setBackgroundResource(R.color.unselect_act_bkg);
		viewHolder.act2Text.setTextColor(mContext.getResources().getColor(R.color.unselect_act_text));
		viewHolder.act3Layout.setBackgroundResource(R.color.unselect_act_bkg);
		viewHolder.act3Text.setTextColor(mContext.getResources().getColor(R.color.unselect_act_text));
		if(voaId==curVoa1.voaId)
		{
			viewHolder.act1Layout.setBackgroundResource(R.color.select_act_bkg);
			viewHolder.act1Text.setTextColor(mContext.getResources().getColor(R.color.select_act_text));
			
		}
		else if(voaId==curVoa2.voaId)
		{
			viewHolder.act2Layout.setBackgroundResource(R.color.select_act_bkg);
			viewHolder.act2Text.setTextColor(mContext.getResources().getColor(R.color.select_act_text));
		}
		else if(voaId==curVoa3.voaId)
		{
			viewHolder.act3Layout.setBackgroundResource(R.color.select_act_bkg);
			viewHolder.act3Text.setTextColor(mContext.getResources().getColor(R.color.select_act_text));
		}
		

		// The label comes from the first act's voaId, so voaId 0 gives EPISODE 1 and voaId 27
		// gives EPISODE 10; numbers below 10 get three spaces after the word instead of one.
		int episodeId = curVoa1.voaId / 3 + 1;
		if(episodeId<10)
	    viewHolder.voa.setText("EPISODE   " + episodeId);
		else {
			viewHolder.voa.setText("EPISODE " + episodeId);
		}
		viewHolder.title.setText(curVoa1.title);
		viewHolder.titleCn.setText(curVoa1.titleCn);
		
		// Both visibility branches are set on every bind so that a recycled row does not stay
		// expanded.
		if(position!=clickPosition)
		{
			viewHolder.actLayout.setVisibility(View.GONE);//关闭
			viewHolder.aboveLine.setVisibility(View.GONE);
		}
		else
		{
			viewHolder.actLayout.setVisibility(View.VISIBLE);
			viewHolder.aboveLine.setVisibility(View.VISIBLE);
		}
		// A file counts as present if Constant.videoAddr + "/" + voaId + Constant.append exists or
		// the same path without the slash does. If neither exists the download button shows;
		// otherwise the downloaded image shows. The selected act gets the cur_ variant of either
		// image.
		if (!new File(Constant.videoAddr + "/" + curVoa1.voaId + Constant.append)
				 .exists() &&!new File(Constant.videoAddr + curVoa1.voaId + Constant.append)
				 .exists()) {
			viewHolder.downloadImage1.setVisibility(View.GONE);
			viewHolder.downloadlayout1.setVisibility(View.VISIBLE);		
			if(voaId==curVoa1.voaId)
			{
				viewHolder.mProgressBar1.setBackgroundResource(R.drawable.cur_download);
			}
			else {
				viewHolder.mProgressBar1.setBackgroundResource(R.drawable.download);
			}
		}
		else {
			viewHolder.downloadImage1.setVisibility(View.VISIBLE);
			viewHolder.downloadlayout1.setVisibility(View.GONE);	
			// Once the file exists, its entry leaves downloadSet, so the check below finds no
			// entry and the ring is reset to 0.
			DownloadStateManager.downloadSet.remove(curVoa1.voaId+"");
			if(voaId==curVoa1.voaId)
			{
				viewHolder.downloadImage1.setImageResource(R.drawable.cur_downloaded);
			}
			else {
				viewHolder.downloadImage1.setImageResource(R.drawable.downloaded);
			}
		}
		// downloadSet is keyed by voaId as a string; a present entry sets the ring to its
		// downloadPercentage out of 100.
		if(DownloadStateManager.downloadSet.containsKey(curVoa1.voaId+""))
		{
			viewHolder.mProgressBar1.setCricleProgressColor(0xFF00AEFF);
			viewHolder.mProgressBar1.setProgress(DownloadStateManager.downloadSet.get(curVoa1.voaId+"").downloadPercentage);
			viewHolder.mProgressBar1.setMax(100);
		}
		else {
			viewHolder.mProgressBar1.setProgress(0);
			viewHolder.mProgressBar1.setMax(100);
		}
		
		
		// The percent is saved in ConfigManager under the voaId as a string. isDownload must be
		// non-null because equals is called on it.
		int curPercent1 = ConfigManager.Instance().loadInt(curVoa1.voaId + "");
		String state1 = curVoa1.isDownload;
	
		if (state1.equals("0")) {
			DownLoadState1 = 0;
		} 
		else if (state1.equals("1")&&curPercent1<100&&curPercent1>=0) {
			// Any other combination, such as "1" with -1 or 120, matches no branch and leaves the
			// field as the previous bind set it.
			DownLoadState1 = 1;
		} 
		else if (state1.equals("1")&&curPercent1==100) {
			DownLoadState1 = 2;

		}
		// Each row's clicks read the state it was bound with, not the field's latest value.
		final int rowState1 = DownLoadState1;
		
		viewHolder.downloadlayout1.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// Only state 0 starts a download; a click in state 1 or 2 does nothing.
				if(rowState1==0)
				{
					if(!isOpenNetwork())
					{
						CustomToast.showToast(mContext, R.string.category_check_network, 1000);
					}
					else {
						download(curVoa1.voaId);
					}
				}
				
			}
			
		});
		
		
		viewHolder.act1Layout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// The toast only warns; the selection and detail load below run whether or not a
				// network is found.
				if(!isOpenNetwork())
				{
					CustomToast.showToast(mContext, R.string.category_check_network, 1000);
				}
					// voaId is static, so every VoaAdapter instance shares the selection;
					// notifyDataSetChanged rebinds all rows so the old act loses its highlight and
					// the new act gets it.
					voaId = curVoa1.voaId;
					notifyDataSetChanged();
					ConfigManager.Instance().putInt("lastVoaId", voaId);
					
					getTextDetail(curVoa1);
				
			}
		});
		
		
		
		// Same test as for act one, but the slashed path starts from the saved media_saving_path
		// setting instead of Constant.videoAddr.
		if (!new File(ConfigManager.Instance().loadString("media_saving_path") + "/"
				+ curVoa2.voaId + Constant.append)
				.exists() &&!new File(Constant.videoAddr + curVoa2.voaId + Constant.append)
				 .exists()) {
			viewHolder.downloadImage2.setVisibility(View.GONE);
			viewHolder.downloadlayout2.setVisibility(View.VISIBLE);	
			if(voaId==curVoa2.voaId)
			{
				viewHolder.mProgressBar2.setBackgroundResource(R.drawable.cur_download);
			}
			else {
				viewHolder.mProgressBar2.setBackgroundResource(R.drawable.download);
			}
		}
		else {
			viewHolder.downloadImage2.setVisibility(View.VISIBLE);
			viewHolder.downloadlayout2.setVisibility(View.GONE);	
			DownloadStateManager.downloadSet.remove(curVoa2.voaId+"");
			if(voaId==curVoa2.voaId)
			{
				viewHolder.downloadImage2.setImageResource(R.drawable.cur_downloaded);
			}
			else {
				viewHolder.downloadImage2.setImageResource(R.drawable.downloaded);
			}
			
		}
		if(DownloadStateManager.downloadSet.containsKey(curVoa2.voaId+""))
		{
			viewHolder.mProgressBar2.setCricleProgressColor(0xFF00AEFF);
			viewHolder.mProgressBar2.setProgress(DownloadStateManager.downloadSet.get(curVoa2.voaId+"").downloadPercentage);
			viewHolder.mProgressBar2.setMax(100);
		}
		else {
			viewHolder.mProgressBar2.setProgress(0);
			viewHolder.mProgressBar2.setMax(100);
		}
		
		int currentPercent2 = ConfigManager.Instance().loadInt(curVoa2.voaId + "");
		String state2 = curVoa2.isDownload;
		
		if (state2.equals("0")) {
			DownLoadState2 = 0;
		} 
		else if (state2.equals("1")&&currentPercent2<100&&currentPercent2>=0) {
			DownLoadState2 = 1;
		} 
		else if (state2.equals("1")&&currentPercent2==100) {
			DownLoadState2 = 2;

		}
		// Same mapping as for act one, taken from this act's own isDownload flag and saved
		// percent.
		final int rowState2 = DownLoadState2;
		
		viewHolder.downloadlayout2.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				if(rowState2==0)
				{
					if(!isOpenNetwork())
					{
						CustomToast.showToast(mContext, R.string.category_check_network, 1000);
					}
					else {
						download(curVoa2.voaId);
					}
				}
				
			}
			
		});
		
		viewHolder.act2Layout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				if(!isOpenNetwork())
				{
					CustomToast.showToast(mContext, R.string.category_check_network, 1000);
				}
					voaId = curVoa2.voaId;
					notifyDataSetChanged();
					ConfigManager.Instance().putInt("lastVoaId", voaId);
					getTextDetail(curVoa2);
			
				
			}
		});
		
		// Same two-path test as for act two, using the third entry's voaId.
		if (!new File(ConfigManager.Instance().loadString("media_saving_path") + "/"
				+ curVoa3.voaId + Constant.append)
				.exists() &&!new File(Constant.videoAddr + curVoa3.voaId + Constant.append)
				 .exists()) {
			viewHolder.downloadImage3.setVisibility(View.GONE);
			viewHolder.downloadlayout3.setVisibility(View.VISIBLE);		
			if(voaId==curVoa3.voaId)
			{
				
				viewHolder.mProgressBar3.setBackgroundResource(R.drawable.cur_download);
			}
			else {
				viewHolder.mProgressBar3.setBackgroundResource(R.drawable.download);
			}
		}
		
		else {
			viewHolder.downloadImage3.setVisibility(View.VISIBLE);
			viewHolder.downloadlayout3.setVisibility(View.GONE);	
			DownloadStateManager.downloadSet.remove(curVoa3.voaId+"");
			if(voaId==curVoa3.voaId)
			{
				viewHolder.downloadImage3.setImageResource(R.drawable.cur_downloaded);
			}
			else {
				viewHolder.downloadImage3.setImageResource(R.drawable.downloaded);
			}
		}
		if(DownloadStateManager.downloadSet.containsKey(curVoa3.voaId+""))
		{
			viewHolder.mProgressBar3.setCricleProgressColor(0xFF00AEFF);
			viewHolder.mProgressBar3.setProgress(DownloadStateManager.downloadSet.get(curVoa3.voaId+"").downloadPercentage);
			viewHolder.mProgressBar3.setMax(100);
		}
		else {
			viewHolder.mProgressBar3.setProgress(0);
			viewHolder.mProgressBar3.setMax(100);
		}
		
		int currentPercent3 = ConfigManager.Instance().loadInt(curVoa3.voaId + "");
		String state3 = curVoa3.isDownload;
		
		
	
		if (state3.equals("0")) {
			DownLoadState3 = 0;
		} 
		else if (state3.equals("1")&&currentPercent3<100&&currentPercent3>=0) {
			DownLoadState3 = 1;
		} 
		else if (state3.equals("1")&&currentPercent3==100) {
			DownLoadState3 = 2;

		}
		// Captured for the same reason as rowState1, from the third act's state.
		final int rowState3 = DownLoadState3;
		
		viewHolder.downloadlayout3.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				if(rowState3==0)
				{
					if(!isOpenNetwork())
					{
						CustomToast.showToast(mContext, R.string.category_check_network, 1000);
					}
					else {
						download(curVoa3.voaId);
					}
				}
				
			}
			
		});
		
		
		viewHolder.act3Layout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				if(!isOpenNetwork())
				{
					CustomToast.showToast(mContext, R.string.category_check_network, 1000);
				}
					voaId = curVoa3.voaId;
					notifyDataSetChanged();
					ConfigManager.Instance().putInt("lastVoaId", voaId);
					getTextDetail(curVoa3);
				
				
			}
		});
		
		viewHolder.summaryLayout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				
				// The summary id is the third act's voaId divided by 3: a row holding voaIds 3, 4
				// and 5 is labelled EPISODE 2 and sends "1".
				startSummaryActivity(curVoa3.voaId/3);
				
				
			}
			
		});
		
		return convertView;
	}
	/**
	 * Holds a row's views after the one findViewById pass done at inflation, kept as the row's tag
	 * for reuse.
	 */
	class ViewHolder {
		public TextView voa;
		public  TextView title;
		public  TextView titleCn;
		public  ImageView unfold;
		public  View actLayout;
		public ImageView aboveLine;
		public  View act1Layout;
		public  View downloadlayout1;
		public  TextView act1Text;
		public  ImageView downloadImage1;
		public RoundProgressBar mProgressBar1;
		public  View act2Layout;
		public  View downloadlayout2;
		public  TextView act2Text;
		public  ImageView downloadImage2;
		public RoundProgressBar mProgressBar2;
		public   View act3Layout;
		public  View downloadlayout3;
		public  TextView act3Text;
		public  ImageView downloadImage3;
		public RoundProgressBar mProgressBar3;
		public View summaryLayout;
	};
	
	/**
	 * Returns false when there is no active network; otherwise returns whether the active one
	 * reports itself available.
	 */
	private boolean isOpenNetwork() {
        ConnectivityManager connManager= (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager.getActiveNetworkInfo() != null) {
            return connManager.getActiveNetworkInfo().isAvailable();
        }
        return false;
    }
	
	/**
	 * Only the path without a slash is checked here. Message 2 goes to the handler before the
	 * download starts, and an existing downloadSet entry only adds a toast before the download
	 * starts anyway. handler must be non-null, and only the three-argument constructor sets it.
	 */
	private void download(int voaId)
	{
		 if (!new File(Constant.videoAddr + voaId
				 + Constant.append)
				 .exists()) {
			 handler.sendEmptyMessage(2);
			 DownloadStateManager.currentState = "isdownloading";
				if(DownloadStateManager.downloadSet.containsKey(voaId+"")){

					CustomToast.showToast(mContext,  R.string.nladapter_download_continue,1000);
				}
				FileDownProcessBar fdpb = new FileDownProcessBar(mContext,voaId);
				fdpb.downLoadAudioFile(voaId,voaId+"");
				}

	}
	
	/**
	 * States 1 and 2 pause the download and state 4 resumes it, each followed by a rebind of all
	 * rows; any other state is ignored.
	 */
	private void handleItemClick(DownloadInfo downloadInfo,int progressBarId) {
		  switch (downloadInfo.state) {
		   case 1: 
		   case 2:
		    proxy.pauseDownload(progressBarId);
		    notifyDataSetChanged();
		    
		    break;
		   case 4:
			    proxy.resumeDownload(progressBarId);
			    notifyDataSetChanged();
			    break;
		   default:
		    break;
		  }
		 }
	/**
	 * Message 1 is sent on the calling thread before the worker starts. The worker puts the Voa
	 * and the details from findData into VoaDataManager before starting StudyActivity, so both are
	 * in place when that screen opens. If findData gives null or an empty list, nothing else
	 * happens: no activity starts and message 0 is not sent. Otherwise message 0 follows one
	 * second later.
	 */
	public void getTextDetail(final Voa voa) {
				
				handler.sendEmptyMessage(1);
				
				new Thread(new Runnable() {

					@Override
					public void run() {
						// 初始化voaTemp，
						VoaDataManager.Instace().voaTemp = voa;
						// 查询数据库
						VoaDataManager.Instace().voaDetailsTemp = voaDetailOp.findData(voa.voaId);
						// 查询所有跟该声音片段关联的句子
						if (VoaDataManager.Instace().voaDetailsTemp != null
								&& VoaDataManager.Instace().voaDetailsTemp
										.size() != 0) {
							
							VoaDataManager.Instace().setSubtitleSum(voa,
									VoaDataManager.Instace().voaDetailsTemp);
							startStudyActivity();
							handler.sendEmptyMessageDelayed(0, 1000);
							
							
						}
					}
				}).start();
			}
	
	/**
	 * mContext must be an Activity because it is cast for overridePendingTransition; the new
	 * screen slides in from the right while the old one fades out.
	 */
	public void startStudyActivity()
	{

		Intent intent = new Intent();
		intent.setClass(mContext, StudyActivity.class);
		mContext.startActivity(intent);
		((Activity) mContext).overridePendingTransition(R.anim.slide_in_right,
				android.R.anim.fade_out);
	
		
	}
	/**
	 * The id goes as a string extra named curEpisodeId, with the same transition as
	 * startStudyActivity.
	 */
	public void startSummaryActivity(int id)
	{

		Intent intent = new Intent();
		intent.setClass(mContext, SummaryActivity.class);
		intent.putExtra("curEpisodeId", id+"");
		mContext.startActivity(intent);
		((Activity) mContext).overridePendingTransition(R.anim.slide_in_right,
				android.R.anim.fade_out);
	
	}
}
