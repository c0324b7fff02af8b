/*
 * Screen where a teacher composes a question. They type a description, pick a question type and an
 * option count, mark the correct options, attach photos and add analyses, then tap Complete to
 * save. Complete runs preSaveQstn, which validates the answers and then uploads the photos one at
 * a time through the shared UploadManager listener. Once every photo is stored, saveQstn converts
 * the analyses and requestSave posts the whole question as JSON. qsnType controls both how the
 * answer row is built in initAnswer and how it is read back in getAnswers. The sizes of imgList
 * and imageInfoList track upload progress, and editIndex links the analysis edit menu to
 * onActivityResult.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.abslistview.CommonAblistViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.socks.library.KLog;
import com.thinkcool.circletextimageview.CircleTextImageView;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.AddQuestionRequest;
import net.ixrito.wkzjapp.bean.Analysis;
import net.ixrito.wkzjapp.bean.Question;
import net.ixrito.wkzjapp.bean.RequestQuestAnalysis;
import net.ixrito.wkzjapp.bean.SaveImg;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.bean.media.MediaLocalVideo;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.bean.media.MediaTinyCls;
import net.ixrito.wkzjapp.manager.upload.OnUpLoadListener;
import net.ixrito.wkzjapp.manager.upload.OnUpLoadListenerImpl;
import net.ixrito.wkzjapp.manager.upload.UploadManager;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.ui.homework.adapter.PhotoAdapter;
import net.ixrito.wkzjapp.widegt.NumberSelector;
import net.ixrito.wkzjapp.widegt.dialog.UpLoadProgressDialog;
import net.ixrito.wkzjapp.widegt.recyclerview.DividerGridItemDecoration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 拍照出题
 */
public class MakeQuestionActivity extends BaseActivity {

	/**
	 * Question-type codes that are sent to the server; qsnType always holds one of them.
	 */
	public static final String SINGLE_SELECTION = "01";
	public static final String MUTIL_SELECTION = "02";
	public static final String ANSWER_QUES = "03";
	/**
	 * Starts as single choice and is changed only by the tvType listener; initAnswer, getAnswers,
	 * requestSave and preSaveQstn all branch on it.
	 */
	private String qsnType = SINGLE_SELECTION;
	private PhotoAdapter adapter;
	private CommonRecycleViewAdapter<Analysis> analysisAdapter;
	/**
	 * Local photos picked for the question, shown by PhotoAdapter and passed on to
	 * AddAnalysisActivity; their order is the upload order.
	 */
	private ArrayList<MediaPic> imgList = new ArrayList<>();
	private NormalTitleBar titleBar;
	private IRecyclerView recyclerView;
	@Bind(R.id.et_desc)
	EditText et_desc;
	@Bind(R.id.tv_desc_num)
	TextView tv_desc_num;
	@Bind(R.id.iv_take_photos)
	ImageView iv_take_photos;
	@Bind(R.id.rv)
	RecyclerView rv;
	@Bind(R.id.tv_type_btns)
	RadioGroup tvType;
	@Bind(R.id.tv_num_selector)
	NumberSelector numberSelector;
	@Bind(R.id.tv_answer_btns)
	RadioGroup answers;

	@Bind(R.id.rl_add_analysis)
	RelativeLayout rl_add_analysis;

	@Bind(R.id.qstntype_01)
	RadioButton rb;
	/**
	 * A new dialog is created for each save attempt in preSaveQstn, and the upload callbacks,
	 * saveQstn and requestSave all update it.
	 */
	private UpLoadProgressDialog upLoadProgressDialog;

	@Bind(R.id.rl_right_answer)
	RelativeLayout rl_right_answer;

	@Bind(R.id.rl_choose_num)
	RelativeLayout rl_choose_num;

	/**
	 * Registered on the UploadManager singleton once, in getUploadInstance, and unregistered in
	 * onDestroy.
	 */
	private OnUpLoadListener onUpLoadListener;
	String imagePath;
	/**
	 * Upload results for imgList; its size is both the number of photos already stored and the
	 * index of the next photo to upload.
	 */
	List<SaveImg> imageInfoList;

	/**
	 * Position of the analysis being edited, or -1 when no edit has started.
	 */
	private int editIndex = -1;

	@Override
	public int getLayoutId() {
		return R.layout.act_make_question;
	}

	@Override
	public void initPresenter() {

	}

	@Override
	protected boolean isDefaultBind() {
		return false;
	}

	@Override
	public void initView() {
		initHeader();
		initRecyclerView();
		initOthers();
	}

	private void initHeader() {
		// The title bar and the analysis list sit outside the header, so they are looked up
		// directly instead of through @Bind.
		titleBar = (NormalTitleBar) findViewById(R.id.ntb);
		recyclerView = (IRecyclerView) findViewById(R.id.ir);
		titleBar.setLeftImagSrc(R.drawable.ic_arrow_back);
		titleBar.setBackVisibility(true);
		titleBar.setTitleText(getString(R.string.take_photos_make_question));

		titleBar.setRightTitleVisibility(true);
		titleBar.setRightTitle(getString(R.string.complete));
		titleBar.setOnBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		titleBar.setOnRightTextListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Complete starts the chain of validation, photo upload and then the question
				// save.
				preSaveQstn();
			}
		});

	}


	private void initOthers() {
		// Only afterTextChanged has an effect: the counter shows the current text length after
		// every edit.
		et_desc.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {


			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;
			}

			@Override
			public void afterTextChanged(Editable s) {
				tv_desc_num.setText(s.length() + "");
			}
		});



		adapter = new PhotoAdapter(this, imgList);
		// Picked photos scroll horizontally in one row.
		rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
		rv.setAdapter(adapter);


		// Changing the option count rebuilds the answer buttons, which clears any answer already
		// marked.
		numberSelector.setOnNumberChangeListener(new NumberSelector.OnNumberChangeListener() {
			@Override
			public void onChange(int value, boolean isInRange) {
				initAnswer(value);
			}
		});

		tvType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
				switch (checkedId) {
					case R.id.qstntype_01:
						qsnType = SINGLE_SELECTION;
						break;
					case R.id.qstntype_02:
						qsnType = MUTIL_SELECTION;
						break;
					case R.id.qstntype_03:
						qsnType = ANSWER_QUES;
						break;
					default:
						break;
				}
				// Rebuilds the answer row for the new type using the current option count.
				initAnswer(numberSelector.getValue());
			}
		});

		// Initial build so the answer row matches the default type and the starting selector
		// value.
		initAnswer(numberSelector.getValue());
	}

	/**
	 * 切换题型后,答案布局变化
	 */

	private void initAnswer(int max) {

		// Clears the old buttons first, so switching type or count drops earlier choices. For a
		// choice type, max 4 gives buttons A, B, C, D.
		answers.removeAllViews();
		switch (qsnType) {
			case SINGLE_SELECTION:
				rl_right_answer.setVisibility(View.VISIBLE);
				rl_choose_num.setVisibility(View.VISIBLE);

				for (int i = 0; i < max; i++) {
					// Turns the index into a letter: 0 gives "A" and 2 gives "C".
					answers.addView(createRadioButton(String.valueOf((char) (i + 65)), i));
				}
				break;
			case MUTIL_SELECTION:
				rl_right_answer.setVisibility(View.VISIBLE);
				rl_choose_num.setVisibility(View.VISIBLE);
				for (int i = 0; i < max; i++) {
					answers.addView(createCheckBox(String.valueOf((char) (i + 65)), i));
				}
				break;
			case ANSWER_QUES:

				// Free-answer questions have no options, so both the answer row and the count row
				// are hidden and the group stays empty.
				rl_right_answer.setVisibility(View.GONE);
				rl_choose_num.setVisibility(View.GONE);
				break;

			default:
				break;
		}
	}

	/**
	 * Builds one single-choice option. Adding these as RadioButton children of the RadioGroup
	 * keeps at most one of them checked.
	 */
	private RadioButton createRadioButton(String s, int idx) {
		// Inflated with a null parent, so the size and margin are set in code below.
		RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.view_radiobutton, null);
		radioButton.setText(s);
		// The tag records the option index, but getAnswers reads the child position instead.
		radioButton.setTag(R.id.tag_answer_idx, idx);

		int width = (int) getResources().getDimension(R.dimen.px72);
		int height = (int) getResources().getDimension(R.dimen.px38);
		RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(width, height);
		layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.px34);
		radioButton.setLayoutParams(layoutParams);

		radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked options show white text and unchecked ones the theme colour.
				buttonView.setTextColor(isChecked ? getResources().getColor(R.color.white) :
						getResources().getColor(R.color.theme_main_basecolor));
			}
		});
		return radioButton;
	}

	/**
	 * Same as createRadioButton, but the RadioGroup does not group CheckBox children, so several
	 * can be checked at once.
	 */
	private CheckBox createCheckBox(String s, int idx) {
		CheckBox checkBox = (CheckBox) getLayoutInflater().inflate(R.layout.view_checkbox_make_question, null);
		checkBox.setText(s);
		checkBox.setTag(R.id.tag_answer_idx, idx);

		int width = (int) getResources().getDimension(R.dimen.px72);
		int height = (int) getResources().getDimension(R.dimen.px38);
		RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(width, height);
		layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.px34);
		checkBox.setLayoutParams(layoutParams);


		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				buttonView.setTextColor(isChecked ? getResources().getColor(R.color.white) :
						getResources().getColor(R.color.theme_main_basecolor));
			}
		});
		return checkBox;
	}

	/**
	 * Reads the marked options back as letters by child position. For example, in multiple choice
	 * with children 0 and 2 checked, it returns ["A", "C"]. For a free-answer question it returns
	 * an empty list.
	 */
	private List<String> getAnswers() {
		List<String> list = new ArrayList<>();
		int t = answers.getChildCount();

		switch (qsnType) {
			case SINGLE_SELECTION:
				for (int i = 0; i < t; i++) {
					// The cast relies on the children having been built for the same qsnType; the
					// type listener rebuilds them whenever the type changes.
					if (((RadioButton) answers.getChildAt(i)).isChecked()) {
						list.add(String.valueOf((char) (i + 65)));
					}
				}
				break;
			case MUTIL_SELECTION:
				for (int i = 0; i < t; i++) {
					if (((CheckBox) answers.getChildAt(i)).isChecked()) {
						list.add(String.valueOf((char) (i + 65)));
					}
				}
				break;
			case ANSWER_QUES:
				break;
			default:
				break;
		}
		return list;
	}


	/**
	 * The question form is a header above the analysis list, so the whole screen scrolls as one
	 * list.
	 */
	private void initRecyclerView() {
		View header = LayoutInflater.from(mContext).inflate(R.layout.header_make_question, null);
		recyclerView.addHeaderView(header);
		// Binds the @Bind fields, which live in this header layout.
		ButterKnife.bind(this, header);
		analysisAdapter = new CommonRecycleViewAdapter<Analysis>(mContext, R.layout.item_analysis) {
			@Override
			public void convert(ViewHolderHelper helper, final Analysis analysis) {

				CircleTextImageView cti_num = helper.getView(R.id.cti_num);
				cti_num.setText(helper.getAdapterPosition() - 1 + "");


				// The text row is hidden when an analysis has no text.
				if (TextUtils.isEmpty(analysis.getText())) {
					helper.getView(R.id.tv_desc).setVisibility(View.GONE);
				} else {
					helper.getView(R.id.tv_desc).setVisibility(View.VISIBLE);
					helper.setText(R.id.tv_desc, analysis.getText());
				}

				// The edit/delete menu acts on the analysis object bound to this row.
				helper.getView(R.id.iv_change).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ArrayList<String> menuItems = new ArrayList<>();
						menuItems.add(getString(R.string.edit));
						menuItems.add(getString(R.string.delete));
						new NormalSelectionDialog.Builder(mContext)
								.setlTitleVisible(false)
								.setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
									@Override
									public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
										switch (position) {
											case 0:

												// Stores the row's position so the result for
												// request 10006 can replace it.
												editIndex = analysisAdapter.getAll().indexOf(analysis);

												Intent intent = new Intent(MakeQuestionActivity.this, AddAnalysisActivity.class);
												intent.putExtra("from_where", "make_question_edit");
												intent.putExtra("analysis", analysis);

												// The photos go along so the analysis screen can
												// reuse them.
												intent.putParcelableArrayListExtra("imagePath", imgList);
												startActivityForResult(intent, 10006);

												break;
											case 1:
												// Deletion removes the item from the adapter
												// directly, and nothing is sent to the server.
												analysisAdapter.remove(analysis);
												break;
											default:
												break;
										}
										dialog.dismiss();
									}
								}).build().setDatas(menuItems).show();
					}
				});


				// The media grid is filled only when the analysis has a media list.
				if (analysis.getData() != null) {

					//初始化解析里面的图片
					showGird(helper, analysis);
				}

			}
		};
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		recyclerView.addItemDecoration(new DividerGridItemDecoration(mContext));
		recyclerView.setAdapter(analysisAdapter);
	}

	/**
	 * Shows an analysis's media as a grid of covers. Tapping a cover opens the detail screen at
	 * that item.
	 */
	private void showGird(ViewHolderHelper helper, final Analysis analysis) {
		GridView gv = helper.getView(R.id.gv);

		CommonAblistViewAdapter<Media> mediaAdapter = new CommonAblistViewAdapter<Media>(mContext, R.layout.item_media, analysis.getData()) {
			@Override
			public void convert(ViewHolderHelper holder, final Media media) {
				ImageView iv_cover = holder.getView(R.id.iv_cover);
				//动态修改iv_cover的宽高
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_cover.getLayoutParams();
				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				// Square-ish covers about a fifth of the screen wide. For example, a 1080 px
				// screen at density 3 gives 216 - 30 = 186 px.
				layoutParams.height = DisplayUtil.getScreenWidth(mContext) / 5 - DisplayUtil.dip2px(10);
				layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM);
				layoutParams.addRule(RelativeLayout.ALIGN_LEFT);
				layoutParams.addRule(RelativeLayout.ALIGN_RIGHT);
				layoutParams.addRule(RelativeLayout.ALIGN_TOP);
				iv_cover.setLayoutParams(layoutParams);

				// Pictures show their own uri. The other two known types show a small thumbnail
				// with a play icon, and unknown types get no image.
				switch (media.getType()) {
					case "01":
						holder.getView(R.id.iv_play).setVisibility(View.GONE);
						ImageLoaderUtils.display(mContext, iv_cover, media.getUri());
						break;
					case "02":
						holder.getView(R.id.iv_play).setVisibility(View.VISIBLE);
						ImageLoaderUtils.display(mContext, iv_cover, media.getThumbsmall());
						break;
					case "03":
						holder.getView(R.id.iv_play).setVisibility(View.VISIBLE);
						ImageLoaderUtils.display(mContext, iv_cover, media.getThumbsmall());
						break;
					default:
						holder.getView(R.id.iv_play).setVisibility(View.GONE);
						break;
				}

				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Copies the analysis's media into an IMedia list on a new thread, then
						// opens the detail screen on the main thread once the copy completes.
						final ArrayList<IMedia> list = new ArrayList<>();
						Observable.from(analysis.getData())
								.map(new Func1<Media, IMedia>() {
									@Override
									public IMedia call(Media s) {
										return s;
									}
								})
								.subscribeOn(Schedulers.newThread())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(new Subscriber<IMedia>() {
									@Override
									public void onCompleted() {
										// getAll() is this grid adapter's item list, so the index
										// is the tapped cover's position in it.
										QuestionVideoDetailActivity.startAction(MakeQuestionActivity.this,
												"解析详情", getAll().indexOf(media), list);
									}

									@Override
									public void onError(Throwable e) {

									}

									@Override
									public void onNext(IMedia s) {
										list.add(s);
									}
								});
					}
				});
			}
		};
		gv.setAdapter(mediaAdapter);
	}


	/**
	 * Converts every analysis into its request form on a new thread, collects the results in order
	 * on the main thread, and calls requestSave once all are done.
	 */
	private void saveQstn() {


		final List<RequestQuestAnalysis> rList = new ArrayList<>();
		Observable.from(analysisAdapter.getAll())
				.map(new Func1<Analysis, RequestQuestAnalysis>() {
					@Override
					public RequestQuestAnalysis call(Analysis analysis) {
						List<IMedia> list = new ArrayList<>();

						// Expects every analysis to have a media list; an exception thrown here
						// ends in onError.
						for (int i = 0; i < analysis.getData().size(); i++) {

							Media media = analysis.getData().get(i);
							// Each media item is rebuilt as the typed request object for its type
							// code; items with any other type are left out of the request.
							switch (media.getType()) {
								case "01":
									MediaPic pic = new MediaPic();
									pic.setWidth(media.getWidth());
									pic.setHeight(media.getHeight());
									pic.setFileid(media.getFileid());
									pic.setType("01");
									pic.setUri(media.getUri());

									list.add(pic);
									break;
								case "02":
									MediaLocalVideo video = new MediaLocalVideo();
									video.setUri(media.getUri());
									video.setType("02");
									video.setFileid(media.getFileid());
									video.setThumbsmall(media.getThumbsmall());

									list.add(video);
									break;
								case "03":
									MediaTinyCls tinyCls = new MediaTinyCls();

									tinyCls.setType("03");
									tinyCls.setUri(media.getUri());
									tinyCls.setThumbsmall(media.getThumbsmall());
									tinyCls.setResid(media.getResid());

									list.add(tinyCls);
									break;
								default:
									break;
							}
						}

						RequestQuestAnalysis requestQuestAnalysis = new RequestQuestAnalysis();
						requestQuestAnalysis.setText(analysis.getText());
						requestQuestAnalysis.setData(list);
						return requestQuestAnalysis;
					}
				})

				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<RequestQuestAnalysis>() {
					@Override
					public void onCompleted() {

						// Runs only after every analysis has been added, so rList keeps the list's
						// order.
						requestSave(rList);

					}

					@Override
					public void onError(Throwable e) {
						// A conversion failure closes the progress dialog and skips the save.
						upLoadProgressDialog.dismiss();
						showShortToast("保存失败");
					}

					@Override
					public void onNext(RequestQuestAnalysis s) {
						rList.add(s);
					}
				});

	}

	/**
	 * Assembles the question from the current form state plus the uploaded images and converted
	 * analyses, posts it as a JSON body, and finishes the screen when the response code is 1.
	 */
	private void requestSave(List<RequestQuestAnalysis> rList) {

		final AddQuestionRequest question = new AddQuestionRequest();
		question.setType(qsnType);
		// Free-answer questions send an option count of "0"; the other types send the selector
		// value.
		question.setOptionnum(ANSWER_QUES.equals(qsnType) ? "0" : String.valueOf(numberSelector.getValue()));
		question.setQuestdesc(et_desc.getText().toString());
		question.setCorrect(getAnswers());
		// Holds one SaveImg per photo, or an empty list when there are no photos.
		question.setImages(imageInfoList);
		question.setAnalysis(rList);

		// AddQuestionRequest marks no field @Expose, so all its fields are serialised.
		Gson gson = new GsonBuilder().create();
		String postInfoStr = gson.toJson(question);
		RequestBody body = RequestBody.create(
				MediaType.parse("application/json; charset=utf-8"), postInfoStr);

		Api.getDefault(1000).addquestion(body)
				.compose(RxSchedulers.<BaseRespose<Question>>io_main())
				.subscribe(new RxSubscriber<BaseRespose<Question>>(mContext, false) {
					@Override
					protected void _onNext(BaseRespose<Question> questionBaseRespose) {
						if (questionBaseRespose.getCode() == 1) {

							showShortToast(R.string.homwwork_question_save);
							// Broadcasts the saved question on the event bus under this key for
							// other screens to pick up.
							mRxManager.post("homework_question_saved", questionBaseRespose.getData());

							upLoadProgressDialog.setTips("保存成功");
							upLoadProgressDialog.dismiss();
							close(true);

						} else
							showShortToast(questionBaseRespose.getMsg());
					}
				});
	}

	/**
	 * 压缩以及保存图片
	 */
	private void compressAndSaveImages() {

		// The list is null on the first call and after any upload failure, so the upload restarts
		// from the first photo.
		if (imageInfoList == null) {
			imageInfoList = new ArrayList<SaveImg>();
		}

		// Each call uploads the next photo until the counts match. With 3 photos, sizes 0, 1 and 2
		// upload indexes 0, 1 and 2, and size 3 moves on to saveQstn.
		if (imageInfoList.size() < imgList.size())
			saveImgs();
		else {
			upLoadProgressDialog.setTips("上传图片成功,正在保存...");
			saveQstn();
		}
	}

	/**
	 * 逐张上传
	 */

	private void saveImgs() {
		getUploadInstance().getDelivery().post(new Runnable() {
			@Override
			public void run() {
				upLoadProgressDialog.reset();
				// The counter is one-based: with 2 photos already stored it shows file 3.
				upLoadProgressDialog.setTips("正在上传第" + (imageInfoList.size() + 1) + "个文件...");
			}
		});
		// The next photo is the one whose index equals the number already stored.
		imagePath = imgList.get(imageInfoList.size()).getUri();
		getUploadInstance().upload(this, imagePath, FileType.IMG, true, -1L);

	}

	/**
	 * Returns the upload singleton. The listener is created and attached only once, so repeated
	 * calls don't stack listeners.
	 */
	private UploadManager getUploadInstance() {
		UploadManager instance = UploadManager.getInstance();
		if (onUpLoadListener == null) {
			onUpLoadListener = new OnUpLoadListenerImpl() {
				@Override
				public void onGetUpLoadParamsFailed(Throwable e, FileType type) {
					// Any failure clears the results, so the next Complete re-uploads every photo.
					reset();
				}

				@Override
				public void onRequestProgress(long bytesWritten, long contentLength, float progress, long networkSpeed) {
					updateProgress(bytesWritten, contentLength, progress, networkSpeed);
				}

				@Override
				public void onFailed(IOException e, File file, FileType type) {

					ToastUitl.showShort(file.getPath() + "上传失败");
					reset();

				}

				@Override
				public void onSaveFailed() {

					reset();

				}

				@Override
				public void onSaveSuccess(FileType type, ISaveSuccessCallback iSaveSuccessCallback) {
					// For image saves, the callback object is a SaveImg; its stored path is copied
					// into uri for the request.
					SaveImg saveImg = (SaveImg) iSaveSuccessCallback;
					saveImg.setUri(saveImg.getPath());
					imageInfoList.add(saveImg);
					// Appends the result and calls compressAndSaveImages again, which either
					// uploads the next photo or starts the question save.
					compressAndSaveImages();//递归上传
				}
			};
			instance.setUpLoadListener(onUpLoadListener);
		}
		return instance;
	}

	@Override
	protected void onDestroy() {
		// Cancels any running upload and detaches the listener from the singleton, so callbacks no
		// longer reach this finished screen.
		super.onDestroy();
		if (onUpLoadListener != null) {
			UploadManager.getInstance().cancelUpLoad();
			UploadManager.getInstance().setUpLoadListener(null);
			onUpLoadListener = null;
		}
	}


	private void reset() {
		imageInfoList = null;
	}

	private void updateProgress(long bytesWritten, long contentLength, float progress, long networkSpeed) {

		String downloadLength = Formatter.formatFileSize(getApplicationContext(), bytesWritten);
		String totalLength = Formatter.formatFileSize(getApplicationContext(), contentLength);
		String netSpeed = Formatter.formatFileSize(getApplicationContext(), networkSpeed);
		// The percentage is rounded to two decimals. For example, progress 0.25678 gives
		// round(2567.8) = 2568, then 25.68 for the "25.68%" label and 25 for the int value.
		upLoadProgressDialog.setUpLoadProgress(downloadLength + "/" + totalLength, netSpeed + "/S", Math.round(progress * 10000) * 1f / 100 + "%", (int) (Math.round(progress * 10000) * 1f / 100));
	}




	/*保存之前检测*/
	private void preSaveQstn() {

		// A choice question needs at least one marked answer before anything is uploaded; a
		// free-answer question may have none.
		List<String> answerList = getAnswers();
		if (answerList.size() == 0 && !ANSWER_QUES.equals(qsnType)){
			ToastUitl.show("请设置正确答案", 1000);
			return;
		}

		// The dialog has to exist before uploads start, because the upload callbacks write to it.
		upLoadProgressDialog = new UpLoadProgressDialog(mContext);
		upLoadProgressDialog.show();
		if (imgList.size() > 0) {
			compressAndSaveImages();
		} else {
			// With no photos, an empty image list is set and the question is saved directly.
			imageInfoList = new ArrayList<SaveImg>();
			saveQstn();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Picker results use the compressed path when there is one and the crop path otherwise;
		// each becomes a picture item added to the end of imgList.
		if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
			List<String> pathList = new ArrayList<>();
			if (data != null) {
				List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);

				for (LocalMedia localMedia : localMedias) {
					if (localMedia.isCompressed()) {
						pathList.add(localMedia.getCompressPath());
					} else {
						pathList.add(localMedia.getCutPath());
					}

				}
				List<MediaPic> list = new ArrayList<MediaPic>();
				for (int i = 0; i < pathList.size(); i++) {
					MediaPic m = new MediaPic();
					m.setType("01");
					m.setUri(pathList.get(i));
					list.add(m);
				}
				imgList.addAll(list);
				adapter.notifyDataSetChanged();
				// Scrolls to the end so the newly added photos are visible.
				rv.smoothScrollToPosition(adapter.getItemCount());
			}
		}else if (requestCode == 10005 && resultCode == RESULT_OK){//添加解析返回值
			if (data != null) {
				Analysis analysis = data.getParcelableExtra("analysis");
				// Result of the add screen opened by click with request 10005; the new analysis is
				// appended to the list.
				analysisAdapter.add(analysis);

				KLog.d(new Gson().toJson(analysis.getData()));

			}
		}else if (requestCode == 10006 && resultCode == RESULT_OK){//编辑解析返回值
			if (data != null) {
				// An edit result is applied only when the edit menu recorded a position first.
				if (editIndex != -1){
					Analysis analysis = data.getParcelableExtra("analysis");
					// Replaces the item in the adapter's list and then refreshes the whole list.
					analysisAdapter.getAll().set(editIndex, analysis);
					analysisAdapter.notifyDataSetChanged();
					showShortToast("编辑成功");
				}else {
					showShortToast("编辑失败");
				}

			}
		}
	}



	/**
	 * Both branches finish the screen; the new Intent is never used.
	 */
	private void close(boolean isSuccess) {
		if (isSuccess) {
			Intent i = new Intent();
			finish();
		} else
			finish();
	}


	/**
	 * Opens the add-analysis screen with the current photos and waits for request 10005.
	 */
	@OnClick(R.id.rl_add_analysis)
	public void click(View view) {
		setConcurrenceView(view);
		switch (view.getId()) {
			case R.id.rl_add_analysis:
				Intent intent = new Intent(this, AddAnalysisActivity.class);
				intent.putParcelableArrayListExtra("imagePath", imgList);
				startActivityForResult(intent, 10005);//跳转到添加解析
				break;

		}
	}


}
