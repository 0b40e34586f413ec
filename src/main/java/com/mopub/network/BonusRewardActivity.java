package com.mopub.network;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mopub.R;
import unnamed.ThreadUtils;
import com.mopub.common.BaseActivity;
import com.mopub.common._Close;
import com.mopub.common.device.ExceptionLogger;
import com.mopub.common.device.Preferences;
import com.mopub.common.event.DisplayUtils;
import com.mopub.mobileads._Type;
import com.mopub.volley.SdkManager;
import com.mopub.volley.StringTable;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import com.squareup.picasso.Picasso;

public class BonusRewardActivity extends BaseActivity implements View.OnClickListener{

    // 每秒取下一条线条图标做一次飞过动画
    Runnable fly = new Runnable() {
        @Override
        public void run() {
            ThreadUtils.postToMain(new Runnable() {
                @Override
                public void run() {
                    if (running.get()) {
                        int position = index.getAndAdd(1) % listLine.size();
                        View view = listLine.get(position);
                        view.setVisibility(View.VISIBLE);
                        try {
                            final FlyingItemAnimator item = new FlyingItemAnimator(view, position);
                            item.animator.start();
                            item.animator.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    item.view.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    item.view.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                        } catch (Exception e) {
                            ExceptionLogger.logException(e);
                        }
                    }
                }
            });
        }
    };
    private ImageView flyingIcon;// 飞翔的图标
    private ImageView endIcon;// 展示的图标
    private ArrayList<View> listLine;
    private AnimatorSet animWobble;

    private AtomicInteger index = new AtomicInteger(0);
    private AtomicBoolean running = new AtomicBoolean(false);
    private RelativeLayout menuButton;
    private RelativeLayout iconContainer;// 呼吸图标父容器

    private int runWidth; // x轴动画的宽
    private int runHeight; // y轴动画的高度
    private final int IDLE = 0;
    private final int START = 1;
    private final int MOVING = 2;
    private final int ARRIVING = 3;
    private final int END = 4;
    private int progress = 0;

    private ImageView lineIcon1;
    private ImageView lineIcon2;
    private ImageView lineIcon3;
    private ImageView lineIcon4;
    private ImageView lineIcon5;
    private TextView progressText;

    private void applyBackgrounds() {
        findViewById(R.id.ll_a_dasdsads).setBackground(getResources().getDrawable(R.drawable.e5));
        findViewById(R.id.dasadgtgdfm_1gdf).setBackground(getResources().getDrawable(R.drawable.f2));
        findViewById(R.id.iv_dasd).setBackground(getResources().getDrawable(R.drawable.d8));
        findViewById(R.id.layout_me_nu_bo_ost_disa_ble).setBackground(getResources().getDrawable(R.drawable.a2));

        findViewById(R.id.iv_lin_e1).setBackground(getResources().getDrawable(R.drawable.e6));
        findViewById(R.id.iv_lin_e2).setBackground(getResources().getDrawable(R.drawable.a14));
        findViewById(R.id.iv_lin_e3).setBackground(getResources().getDrawable(R.drawable.a14));
        findViewById(R.id.iv_lin_e4).setBackground(getResources().getDrawable(R.drawable.a17));
        findViewById(R.id.iv_lin_e5).setBackground(getResources().getDrawable(R.drawable.a15));
        ((TextView)findViewById(R.id.te_xtV_iew2)).setTextColor(getResources().getColor(R.color.color_FF4970F2));
    }

    private void loadIcons() {
        try {
            Picasso.with(this)
                    .load(StringTable.getInstance().getString("_adah_1")).into(endIcon);
            Picasso.with(this)
                    .load(StringTable.getInstance().getString("_adah_3")).into(flyingIcon);
        } catch (Exception e) {
        }
    }

    private void setData() {
        listLine = new ArrayList<>();
        // 定义飞跃图标初始位置
        listLine.add(lineIcon5);
        listLine.add(lineIcon1);
        listLine.add(lineIcon2);
        listLine.add(lineIcon3);
        listLine.add(lineIcon4);
        ((TextView) findViewById(R.id.tv_mgfde_dsngdfgdds_ablegfd)).setText(StringTable.getInstance().getString("_ddsaar414di"));
        running.set(true);
        ThreadUtils.scheduleRepeating(0, 1000, fly);
        startProgress();
        menuButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                findViewById(R.id.layout_me_nu_bo_ost_disa_ble)
                        .setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.layout_me_nu_bo_ost_disa_ble).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Preferences.getBoolean(BonusRewardActivity.this, "A_BS", true)) {
                    Preferences.putBoolean(BonusRewardActivity.this, "A_BS", false);
                    ((TextView) findViewById(R.id.tv_mgfde_dsngdfgdds_ablegfd))
                            .setText(StringTable.getInstance().getString("_ddsaar414en"));
                    SdkManager.getInstance().setEnabled(adType, false);
                    Preferences.putLong(BonusRewardActivity.this, "LCBS_TIME", System.currentTimeMillis());
                } else {
                    ((TextView) findViewById(R.id.tv_mgfde_dsngdfgdds_ablegfd))
                            .setText(StringTable.getInstance().getString("_ddsaar414di"));
                    SdkManager.getInstance().setEnabled(adType, true);
                    Preferences.putBoolean(BonusRewardActivity.this, "A_BS", true);
                }
                findViewById(R.id.layout_me_nu_bo_ost_disa_ble).setVisibility(View.GONE);

            }
        });
        findViewById(R.id.ll_a_dasdsads).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (findViewById(R.id.layout_me_nu_bo_ost_disa_ble).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.layout_me_nu_bo_ost_disa_ble).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 飞翔图标坐标计算
     * @param iv 选择的图标
     */
    private int[] getXY(View iv, int start, int end) {
        int[] xy = new int[2];
        int width = iv.getMeasuredWidth();
        xy[0] = -width;
        xy[1] = width + end + start;
        return xy;
    }

    private void startProgress() {

        //中间番图动画
        new CountDownTimer(6000, 60) {
            public void onTick(long ms) {
                ThreadUtils.postToMain(new Runnable() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void run() {
                        progress++;
                        progressText.setText(StringTable.getInstance().getString("_ddsaar414fm") + " " + progress + "%");
                    }
                });
            }

            @SuppressLint({"StringFormatMatches", "SetTextI18n"})
            public void onFinish() {
                progress = 0;
                Random random = new Random();
                int nbr = random.nextInt(20);
                progressText.setText(String.format(StringTable.getInstance().getString("_ddsaar414br"), nbr + 10) + "%");
            }

        }.start();
        //上下角的动画
        ThreadUtils.postDelayed(6000, new Runnable() {

            public void run() {

                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator a1 = ObjectAnimator.ofFloat(
                        flyingIcon, "translationX", flyingIcon.getX(), flyingIcon.getX() - 50);
                ObjectAnimator a2 = ObjectAnimator.ofFloat(
                        flyingIcon, "translationY", flyingIcon.getY(), flyingIcon.getY() + 50);
                animatorSet.setDuration(600);
                animatorSet.play(a1).with(a2);
                animatorSet.start();
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        AnimatorSet animatorSet = animateXY(false);

                        animatorSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                flyingIcon.setVisibility(View.GONE);
                                endIcon.setVisibility(View.VISIBLE);

                                ObjectAnimator animY;
                                animY = ObjectAnimator.ofFloat(endIcon, View.ROTATION_Y, 0, 360);
                                animY.setDuration(1000);
                                animY.start();

                                running.set(false);
                                ThreadUtils.cancel(fly);

                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

            }
        });
    }

    private AnimatorSet animateXY(boolean in) {
        if (animWobble != null)
            animWobble.cancel();
        flyingIcon.setVisibility(View.VISIBLE);
        flyingIcon.measure(0, 0);
        AnimatorSet animSet = new AnimatorSet();

        int x = 0;
        int y = 0;

        int startx = 0;
        int starty = 0;
        if (in) {
            x = (runWidth / 2) - DisplayUtils.dpToPx(this, 32);
            y = runHeight / 2 - DisplayUtils.dpToPx(this, 32);
            startx = ((runWidth / 2) - DisplayUtils.dpToPx(this, 32) - runHeight / 2);
            starty = runHeight;
            animSet.setDuration(500);
        } else {
            startx = ((int) flyingIcon.getX());
            starty = ((int) flyingIcon.getY());

            x = (runWidth / 2) + (runHeight / 2) - DisplayUtils.dpToPx(this, 32);
            y = -DisplayUtils.dpToPx(this, 32);
            animSet.setDuration(300);
        }

        // 飞翔图标
        ObjectAnimator animX = ObjectAnimator.ofFloat(
                flyingIcon, "X", startx, x);

        ObjectAnimator animY = ObjectAnimator.ofFloat(
                flyingIcon, "Y", starty, y);
        animSet.play(animX).with(animY);
        animSet.start();
        return animSet;
    }

    private void startWobble() {
        runWidth = getResources().getDisplayMetrics().widthPixels - DisplayUtils.dpToPx(this, 32);
        
        runHeight = DisplayUtils.dpToPx(this, 204);

        AnimatorSet backWobble = animateXY(true);
        backWobble.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                float X = flyingIcon.getX();
                float Y = flyingIcon.getY();
                animWobble = new AnimatorSet();
                animWobble.setDuration(300);

                // 飞翔图标
                ObjectAnimator animX = ObjectAnimator.ofFloat(
                        flyingIcon, "translationX",
                        X, X - 10, X, X + 10, X + 5);
                animX.setRepeatCount(-1);
                ObjectAnimator animY = ObjectAnimator.ofFloat(
                        flyingIcon, "translationY",
                        Y, Y - 10, Y, Y + 10, Y + 5);
                animY.setRepeatCount(-1);
                animWobble.play(animX).with(animY);
                animWobble.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_dasd && !isFinishing()) {
            close(this, _Close.M_2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.adType = _Type.M_1;

        if (!SdkManager.getInstance().didInited()) {
            close(this, _Close.M_4);
            return;
        }
        setContentView(R.layout.a_1dsadad21);
        bindViews();
        setData();
        startWobble();

        Preferences.putLong(this, "TIM_LTSSUHP", System.currentTimeMillis());
        Preferences.putLong(this, "TIM_LTAB", System.currentTimeMillis());
        Preferences.putInt(this, "ABP_NUMBER", Preferences.getInt(this, "ABP_NUMBER", 0) + 1);
    }

    private void bindViews() {
        ((TextView)findViewById(R.id.tv_bo_t)).setText(StringTable.getInstance().getString("bb_bo"));
        menuButton = findViewById(R.id.layout_b1542_m78h);
        findViewById(R.id.iv_dasd).setOnClickListener(this);

        flyingIcon = findViewById(R.id.iv_au_to_spe_ed);
        endIcon = findViewById(R.id.iv_au_to_en_d_spe_ed);
        iconContainer = findViewById(R.id.rl_s_fdsfs);
        loadIcons();
        applyBackgrounds();

        lineIcon1 = findViewById(R.id.iv_lin_e1);
        lineIcon2 = findViewById(R.id.iv_lin_e2);
        lineIcon3 = findViewById(R.id.iv_lin_e3);
        lineIcon4 = findViewById(R.id.iv_lin_e4);
        lineIcon5 = findViewById(R.id.iv_lin_e5);
        progressText = findViewById(R.id.te_xtV_iew2);

        int closeDelay = SdkManager.getInstance().getConfig(adType).mDDT;
        int hideClosePercent = SdkManager.getInstance().getConfig(adType).mDDR;
        if (Math.random() * 100 < hideClosePercent) {
            findViewById(R.id.iv_dasd).setVisibility(View.GONE);
            ThreadUtils.postDelayed(closeDelay, new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.iv_dasd).setVisibility(View.VISIBLE);
                }
            });
        }
    }

    class FlyingItemAnimator {
        private AnimatorSet animator; //各区域的动画
        private long duration = 1000;

        private int startX;
        private int startY;
        private int endY;
        private int endX;

        private View view;
        private int index;

        private FlyingItemAnimator(View view, int index) {
            this.view = view;
            this.index = index;
            setupAnimation();
        }

        private void setupAnimation() {

            switch (index) {
                case 0: {
                    startY = 0;
                    startX = (runWidth / 6) * 5;
                    int[] xy = getXY(view, startY, startX);
                    endX = xy[0];
                    endY = xy[1];
                    duration = 1000;
                }
                break;
                case 1: {
                    startX = (runWidth * 3 / 7);
                    startY = 0;
                    int[] xy = getXY(view, startY, startX);
                    endX = xy[0];
                    endY = xy[1];
                    duration = 1000;
                }
                break;
                case 2: {
                    startX = runWidth * 2 / 7;
                    startY = 0;
                    int[] xy = getXY(view, startY, startX);
                    endX = xy[0];
                    endY = xy[1];
                    duration = 900;
                }
                break;
                case 3: {
                    duration = 1200;
                    startX = runWidth * 6 / 7;
                    startY = 0;
                    int[] xy = getXY(view, startY, startX);
                    endX = xy[0];
                    endY = xy[1];
                }
                break;
                case 4: {
                    startX = runWidth * 8 / 7;
                    startY = 0;
                    int[] xy = getXY(view, startY, startX);
                    endX = xy[0];
                    endY = xy[1];
                    duration = 1500;
                }
                break;
                default:
            }

            animator = new AnimatorSet();
            animator.setDuration(duration);
            ObjectAnimator aX;
            ObjectAnimator aY;

            aX = ObjectAnimator.ofFloat(
                    view, "translationX", startX, endX);
            aY = ObjectAnimator.ofFloat(
                    view, "translationY", startY, endY);
            animator.play(aX).with(aY);
        }
    }
}
