/*
 * Walks the user through three steps, each with its own video. A three-column step list marks the
 * current step, while a pager shows one video page per step. The previous and next buttons and
 * page swipes all update stepProcess, the list highlight and the list position. Each page's player
 * is tagged with this activity and its page index, so a swipe releases a video playing on another
 * page. The lifecycle methods pause, resume and finally release the shared GSYVideoManager
 * playback.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.dorririx.shop.R;
import cn.dorririx.shop.adapter.StepAdapter;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.util.DeviceUtil;
import cn.dorririx.shop.widget.NoScrollViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class InstructionsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index of the current step. onClick keeps it between 0 and steps.size() - 1, and
     * onPageSelected sets it to the selected page.
     */
    private int stepProcess = 0;
    /**
     * Recreated on every instantiateItem call; the field only holds the builder of the last page
     * built.
     */
    GSYVideoOptionBuilder gsyVideoOptionBuilder;

    RecyclerView recyclerView;
    TextView tv_last_real;
    TextView tv_commit_real;
    NoScrollViewPager viewPager;
    View viewStateBar;

    private StepAdapter stepAdapter;
    /**
     * Filled in initView before either adapter is created, since both read it; getCount treats
     * null as zero pages.
     */
    List<StepVo> steps=new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_instructions;
    }


    @Override
    public void initView() {
        try {
            setBack();
            setTransparentStatusBar(true);
            setViewStateBar();
            // Steps must be added before setStepAdapter and setTypeViewPager run. setStepAdapter
            // must come first because onPageSelected uses stepAdapter.
            steps.add(new StepVo("渝快办注册实名+确认", "第一步  渝快办注册实名+确认", "THE FIRST", "https://video.shop.example/video/gongshang.mp4"));
            steps.add(new StepVo("电子税务局手机注册", "第二步  电子税务局手机注册", "STEP TWO", "https://video.shop.example/video/shuiwu.mp4"));
            steps.add(new StepVo("个人所得税APP", "第三步  个人所得税APP", "STEP THREE", "https://video.shop.example/video/gongshang.mp4"));
            setStepAdapter();
            setTypeViewPager();
            tv_last_real.setOnClickListener(this);
            tv_commit_real.setOnClickListener(this);
        } catch (Exception e) {
        }
    }

    private void setViewStateBar() {
        try {
            // Sizes the spacer to the status-bar height from DeviceUtil, so the content below it
            // starts under the transparent status bar.
            viewStateBar.getLayoutParams().height = DeviceUtil.getStatusBarHeight(this);
        } catch (Exception e) {
        }
    }


    private void setStepAdapter(){
        try {
            stepAdapter=new StepAdapter(this,steps,stepProcess);
            // Three columns, so the three steps sit in a single row.
            GridLayoutManager gm=new GridLayoutManager(this,3);
            gm.setOrientation(GridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(gm);
            recyclerView.setAdapter(stepAdapter);
        } catch (Exception e) {
        }
    }

    private void setTypeViewPager() {
        try {
            StepItemAdapter adapter=new StepItemAdapter();
            viewPager.setAdapter(adapter);
            // Keeps every page alive, three with the current steps, so swiping never destroys a
            // page and its player.
            viewPager.setOffscreenPageLimit(steps.size());
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    stepProcess=position;
                    stepAdapter.setStepProcess(stepProcess);
                    recyclerView.smoothScrollToPosition(stepProcess);
                    // The play position must be non-negative and the tag must match the one
                    // StepItemAdapter sets. Example: with page 0's video playing and page 1
                    // selected, 1 != 0, so all videos are released; returning to page 0 leaves it
                    // alone.
                    int playPosition = GSYVideoManager.instance().getPlayPosition();
                    if (playPosition >= 0 && GSYVideoManager.instance().getPlayTag().equals("InstructionsActivity")) {
                        if (position != playPosition) {
                            GSYVideoManager.releaseAllVideos();
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Next stops at the last step: with three steps, a click at stepProcess 2 does nothing.
        // setCurrentItem then fires onPageSelected, which sets stepProcess to the same value
        // again.
        if(id == R.id.tv_commit_real){
            if(stepProcess<steps.size()-1){
                stepProcess++;
                viewPager.setCurrentItem(stepProcess);
            }
        }else if(id == R.id.tv_last_real){
            if(stepProcess>0){
                stepProcess--;
                viewPager.setCurrentItem(stepProcess);
            }
        }
    }

    class StepItemAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return steps == null ? 0 : steps.size();
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            // instantiateItem returns the page view itself, so the object is the view to remove.
            view.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
            final StepVo typeVo=steps.get(position);
            View view = getLayoutInflater().inflate(R.layout.item_step_viewpager_layout, null);
            TextView tv_step_name = view.findViewById(R.id.tv_step_name);
            TextView tv_english_step = view.findViewById(R.id.tv_english_step);
            ImageView imageView = view.findViewById(R.id.imageView);
            final StandardGSYVideoPlayer videoPlayer = view.findViewById(R.id.videoPlayer);
            // Each page's player has its title, back and fullscreen buttons hidden.
            videoPlayer.getTitleTextView().setVisibility(View.GONE);
            videoPlayer.getBackButton().setVisibility(View.GONE);
            videoPlayer.getFullscreenButton().setVisibility(View.GONE);
            // The play tag and play position, here the page index, are what onPageSelected
            // compares to decide on releasing playback. Touch gestures are off, and the cover
            // comes from loadCover.
            gsyVideoOptionBuilder.setIsTouchWiget(false)
                    .setThumbImageView(loadCover(typeVo.videoUrl))
                    .setUrl(typeVo.videoUrl)
                    .setCacheWithPlay(false)
                    .setRotateViewAuto(true)
                    .setLockLand(true)
                    .setPlayTag("InstructionsActivity")
                    .setShowFullAnimation(true)
                    .setNeedLockFull(true)
                    .setPlayPosition(position)
                    .setVideoAllCallBack(new GSYSampleCallBack() {
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                            // Unmutes on prepare only when not fullscreen; entering and leaving
                            // fullscreen unmute on their own.
                            if (!videoPlayer.isIfCurrentIsFullscreen()) {
                                GSYVideoManager.instance().setNeedMute(false);
                            }
                        }

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            super.onQuitFullscreen(url, objects);
                            GSYVideoManager.instance().setNeedMute(false);
                        }

                        @Override
                        public void onEnterFullscreen(String url, Object... objects) {
                            super.onEnterFullscreen(url, objects);
                            GSYVideoManager.instance().setNeedMute(false);
                            // Sets the fullscreen player's title from the first callback argument.
                            videoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                        }
                    }).build(videoPlayer);
            tv_step_name.setText(typeVo.getStepNumber());
            tv_english_step.setText(typeVo.getEnglishStep());
            container.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view as its key
            // object.
            return view == object;
        }
    }


    /**
     * Returns a new ImageView that Glide fills with a frame taken 3,000,000 microseconds, or three
     * seconds, into the video. It shows black while loading and on error.
     */
    private ImageView loadCover(String url) {
        ImageView imageView = new ImageView(this);
        try {
            Glide.with(getApplicationContext())
                    .setDefaultRequestOptions(new RequestOptions()
                            .frame(3000000)
                            .error(R.color.black)
                            .placeholder(R.color.black))
                    .load(url)
                    .into(imageView);
        } catch (Exception e) {
        }
        return imageView;
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player so playback does not continue past this activity.
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Holder for one step. stepNumber and englishStep label its pager page, and videoUrl feeds
     * both the player and the cover. As an inner class, each instance is tied to an
     * InstructionsActivity.
     */
    public class StepVo {
        String stepName;
        String stepNumber;
        String englishStep;
        String videoUrl;

        public StepVo(String stepName, String stepNumber, String englishStep, String videoUrl) {
            this.stepName = stepName;
            this.stepNumber = stepNumber;
            this.englishStep = englishStep;
            this.videoUrl = videoUrl;
        }

        public String getStepName() {
            return stepName;
        }

        public void setStepName(String stepName) {
            this.stepName = stepName;
        }

        public String getStepNumber() {
            return stepNumber;
        }

        public void setStepNumber(String stepNumber) {
            this.stepNumber = stepNumber;
        }

        public String getEnglishStep() {
            return englishStep;
        }

        public void setEnglishStep(String englishStep) {
            this.englishStep = englishStep;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}
