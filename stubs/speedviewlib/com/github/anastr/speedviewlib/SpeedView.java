/*
 * Stand-in for com.github.anastr:speedviewlib, which no registry serves: a small gauge view with
 * only the members this app uses. It draws its sections as arcs over 270 degrees, a tick label
 * every tenth of the range and a needle at the current speed (0..100); speedTo moves the needle
 * at once, without animation.
 */
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.anastr.speedviewlib.components.Section;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Draws a circular gauge centred in the padded area, sized by the shorter padded side, on each
 * onDraw. Sections, tick labels and the needle all turn a speed or offset into an angle from 135
 * degrees across 270, so 0 points down-left and 100 down-right. Every setter only stores its value
 * and calls invalidate, so the change appears at the next onDraw.
 */
public class SpeedView extends View {

    /**
     * Gives the text shown at a tick; the default is the tick's speed as a whole number.
     */
    public interface OnPrintTickLabel {
        CharSequence getTickLabel(int tickPosition, float tick);
    }

    /**
     * The range is fixed at 0..100 in this stub, while the library's view lets the minimum and
     * maximum speed be set.
     */
    private static final float MIN_SPEED = 0f;
    private static final float MAX_SPEED = 100f;
    private static final float START_DEGREE = 135f;
    private static final float SWEEP_DEGREE = 270f;
    private static final int TICK_COUNT = 11;

    private final List<Section> sections = new ArrayList<>();
    private final Paint sectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private float speed = MIN_SPEED;
    private float tickPadding;
    private OnPrintTickLabel onPrintTickLabel;

    public SpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sectionPaint.setStyle(Paint.Style.STROKE);
        needlePaint.setColor(Color.DKGRAY);
        needlePaint.setStrokeWidth(8f);
        needlePaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(28f);
    }

    public void clearSections() {
        sections.clear();
        invalidate();
    }

    public void addSections(Section... newSections) {
        sections.addAll(Arrays.asList(newSections));
        invalidate();
    }

    public void setOnPrintTickLabel(OnPrintTickLabel onPrintTickLabel) {
        this.onPrintTickLabel = onPrintTickLabel;
        invalidate();
    }

    /**
     * Distance in pixels between the outer edge and the tick labels.
     */
    public void setTickPadding(float tickPadding) {
        this.tickPadding = tickPadding;
        invalidate();
    }

    /**
     * Speeds outside 0..100 are held at the nearer end.
     */
    public void speedTo(float speed) {
        this.speed = Math.max(MIN_SPEED, Math.min(MAX_SPEED, speed));
        invalidate();
    }

    public float getSpeed() {
        return speed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = size / 2f;

        for (Section section : sections) {
            float inset = section.getWidth() / 2f;
            arcRect.set(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset);
            sectionPaint.setColor(section.getColor());
            sectionPaint.setStrokeWidth(section.getWidth());
            sectionPaint.setStrokeCap(Paint.Cap.valueOf(section.getStyle().name()));
            canvas.drawArc(arcRect, START_DEGREE + section.getStartOffset() * SWEEP_DEGREE,
                    (section.getEndOffset() - section.getStartOffset()) * SWEEP_DEGREE, false, sectionPaint);
        }

        float labelRadius = radius - tickPadding;
        for (int i = 0; i < TICK_COUNT; i++) {
            float tick = MIN_SPEED + i * (MAX_SPEED - MIN_SPEED) / (TICK_COUNT - 1);
            CharSequence label = onPrintTickLabel != null ? onPrintTickLabel.getTickLabel(i, tick) : String.valueOf((int) tick);
            if (label == null || label.length() == 0) {
                continue;
            }
            double angle = Math.toRadians(degreeAt(tick));
            canvas.drawText(label.toString(), cx + (float) (labelRadius * Math.cos(angle)),
                    cy + (float) (labelRadius * Math.sin(angle)), textPaint);
        }

        double needleAngle = Math.toRadians(degreeAt(speed));
        float needleLength = radius * 0.8f;
        canvas.drawLine(cx, cy, cx + (float) (needleLength * Math.cos(needleAngle)),
                cy + (float) (needleLength * Math.sin(needleAngle)), needlePaint);
        canvas.drawCircle(cx, cy, 12f, needlePaint);
    }

    private float degreeAt(float value) {
        return START_DEGREE + (value - MIN_SPEED) / (MAX_SPEED - MIN_SPEED) * SWEEP_DEGREE;
    }
}
