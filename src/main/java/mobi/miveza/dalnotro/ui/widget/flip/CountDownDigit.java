/*
 * Stacks four text views in two layers: the back pair shows the value flipped to, and the front
 * halves rotate over them. backUpperText always holds the newest value asked for, so getText and
 * the equal-value check in setNewText read the target even mid-flip. setNewText first ends any
 * flip in course through cancelFlip, then chains two half-length rotations through end actions.
 */
package mobi.miveza.dalnotro.ui.widget.flip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.ui.binding.CountdownClockDigitBinding;

/**
 * One flip digit of the count-down clock. A new value flips in: the front upper half folds down
 * to show the new value's upper half behind it, then the new lower half folds down over the old
 * one.
 */
public class CountDownDigit extends FrameLayout {

    private final CountdownClockDigitBinding binding;
    private long animationDuration = 600;

    public CountDownDigit(Context context) {
        this(context, null);
    }

    public CountDownDigit(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = CountdownClockDigitBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /** Length of a whole flip, in milliseconds. */
    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    /** The value shown (or being flipped in). */
    public String getText() {
        return binding.backUpperText.getText().toString();
    }

    /** Shows newText without a flip. */
    public void setText(String newText) {
        cancelFlip();
        binding.frontUpperText.setText(newText);
        binding.frontLowerText.setText(newText);
        binding.backUpperText.setText(newText);
        binding.backLowerText.setText(newText);
    }

    /** Flips to newText; the same value as shown does nothing. */
    public void setNewText(String newText) {
        if (newText.equals(getText())) {
            return;
        }
        String oldText = getText();
        cancelFlip();
        // Before the flip the front upper half shows the old value over the new upper half behind
        // it, and the back lower half shows the old value while the new lower half waits hidden in
        // front.
        binding.frontUpperText.setText(oldText);
        binding.backLowerText.setText(oldText);
        binding.backUpperText.setText(newText);
        binding.frontLowerText.setText(newText);
        binding.frontLower.setVisibility(INVISIBLE);

        // Each fold takes half: 600 ms gives two 300 ms rotations.
        long half = animationDuration / 2;
        // Pivots on the line where the halves meet: the upper half's bottom edge and the lower
        // half's top edge.
        binding.frontUpper.setPivotY(binding.frontUpper.getHeight());
        binding.frontLower.setPivotY(0);
        binding.frontUpper.animate().rotationX(-90).setDuration(half).withEndAction(() -> {
            // At -90 degrees the upper half is edge-on; set back flat with the new value, it
            // matches the back, so nothing jumps.
            binding.frontUpper.setRotationX(0);
            binding.frontUpperText.setText(newText);
            // Starts edge-on and unfolds down to flat over the old lower half.
            binding.frontLower.setRotationX(90);
            binding.frontLower.setVisibility(VISIBLE);
            binding.frontLower.animate().rotationX(0).setDuration(half).withEndAction(() ->
                    binding.backLowerText.setText(newText)).start();
        }).start();
    }

    /** Ends a flip in course at its last frame. */
    private void cancelFlip() {
        // Cancelling skips the pending end actions, so the steps below set the final state by
        // hand.
        binding.frontUpper.animate().cancel();
        binding.frontLower.animate().cancel();
        binding.frontUpper.setRotationX(0);
        binding.frontLower.setRotationX(0);
        binding.frontLower.setVisibility(VISIBLE);
        String shown = binding.backUpperText.getText().toString();
        binding.frontUpperText.setText(shown);
        binding.frontLowerText.setText(shown);
        binding.backLowerText.setText(shown);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFlip();
        super.onDetachedFromWindow();
    }
}
