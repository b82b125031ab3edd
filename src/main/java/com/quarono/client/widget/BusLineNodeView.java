/*
 * Shows a bus line as a horizontal row of stop items laid over a progress bar, and animates the
 * bar filling while each stop reveals itself in turn. onFinishInflate adds the row container, so
 * the view must come from XML inflation before bindView is called. bindView replaces the stops and
 * resets the bar. start then posts animRunner, which advances the bar one step per tick and
 * triggers the reveal of the stop whose slot the bar has reached.
 */
package com.quarono.client.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drivingassisstantHouse.library.tools.ToolUnit;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarono.client.R;
import com.quarono.client.bean.bus.LineNodeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交线路节点浏览器
 */
public class BusLineNodeView extends FrameLayout {

    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    private LinearLayout nodeContainer;

    private OnNodeClickListener onNodeClickListener;

    private boolean drawingAnimation;
    /**
     * Total time in milliseconds for the bar to go from 0 to its maximum, split evenly across the
     * bar's max steps.
     */
    private final int ANIMATION_DURATION = 2000;

    public BusLineNodeView(Context context) {
        this(context, null);
    }

    public BusLineNodeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusLineNodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init(getContext());
        nodeContainer = new LinearLayout(getContext());
        nodeContainer.setOrientation(LinearLayout.HORIZONTAL);
        nodeContainer.setGravity(Gravity.CENTER_VERTICAL);
        // Added after the inflated progress bar, so the row is drawn on top of it in the
        // FrameLayout.
        addView(nodeContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void init(Context context) {
        inflate(context, R.layout.progress_bus_line_node, this);
        ButterKnife.bind(this);
    }

    private List<LineNodeBean> lineNodeBeanList = new ArrayList<>();

    /**
     * 绑定点击事件
     * @param onNodeClickListener
     */
    public void setOnNodeClickListener(OnNodeClickListener onNodeClickListener) {
        // Must be set before bindView, because click listeners are attached only while the items
        // are built.
        this.onNodeClickListener = onNodeClickListener;
    }

    /**
     * 开始绘图
     */
    public void start() {
        // Fewer than two stops leave no line to draw, matching bindView(), which hides the bar in
        // those cases.
        if (lineNodeBeanList == null
                || lineNodeBeanList.isEmpty()
                || lineNodeBeanList.size() == 1) return;
        drawingAnimation = true;
        // Progress is reset only in bindView, not here, so on an already full bar the runner stops
        // on its first tick.
        postDelayed(animRunner, 200L);
    }

    private Runnable animRunner = new Runnable() {
        @Override
        public void run() {
            int progress = progressBar.getProgress();
            int max = progressBar.getMax();
            if (progress == max) {
                drawingAnimation = false;
            } else if (drawingAnimation) {
                final int size = lineNodeBeanList.size();
                // With max 100 and 5 stops, p is 20 steps per stop, progress 45 gives pos 2, and
                // duration is 2000 / 100 = 20 ms per tick.
                int p = max / size;
                int pos = progress / p;
                final int duration = ANIMATION_DURATION / max;
                // Progress below p maps to the first stop, whose marker is never hidden.
                if (pos != 0) {//第一个不播放动画
                    final BusLineNodeItemView itemView = (BusLineNodeItemView) nodeContainer.getChildAt(pos);
                    // With 3 stops and max 100, p is 33 and progress 99 gives pos 3, past the last
                    // child, so getChildAt can return null.
                    if (itemView != null && !itemView.isAnimated()) {
                        // The reveal fires a quarter of a slot later: 20 × 20 / 4 = 100 ms in the
                        // example above. Ticks that arrive before it fires may post again, but
                        // notifyAnim's own flag keeps the animation to a single run.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                itemView.notifyAnim();
                            }
                        }, duration * p / 4);
                    }
                }
                progressBar.setProgress(progress + 1);
                postDelayed(this, duration);
            }
        }
    };

    /**
     * 绑定数据
     * @param lineNodeBeenList
     */
    public void bindView(List<LineNodeBean> lineNodeBeenList) {
        // Old stops are removed and the bar reset before the new list is stored, so a rebind
        // starts from an empty row.
        nodeContainer.removeAllViews();
        progressBar.setProgress(0);
        this.lineNodeBeanList = lineNodeBeenList;
        bindView();
    }

    private void bindView() {
        if (lineNodeBeanList == null || lineNodeBeanList.isEmpty()) {
            progressBar.setVisibility(GONE);
            return;
        }
        if (lineNodeBeanList.size() == 1) {
            progressBar.setVisibility(GONE);
        } else {
            progressBar.setVisibility(VISIBLE);
        }
        for (int i = 0; i < lineNodeBeanList.size(); i++) {
            final LineNodeBean lineNodeBean = lineNodeBeanList.get(i);
            BusLineNodeItemView itemView = new BusLineNodeItemView(getContext());
            itemView.setMinimumHeight(ToolUnit.dipTopx(60));
            // Passing size − 1 as maxPosition lets the item tell the first and last stops apart;
            // for a single stop, both values are 0.
            itemView.init(i, lineNodeBeanList.size() - 1, lineNodeBean);
            nodeContainer.addView(itemView, new ViewGroup.LayoutParams(ToolUnit.dipTopx(100), ViewGroup.LayoutParams.WRAP_CONTENT));
            if (onNodeClickListener != null) {
                final int index = i;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        onNodeClickListener.onNodeClick(index, lineNodeBean);
                    }
                });
            }
        }
    }

    public interface OnNodeClickListener {
        void onNodeClick(int position, LineNodeBean lineNodeBean);
    }

}
