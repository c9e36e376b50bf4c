/*
 * Runs one of three small callbacks chosen by taskId, passing one int value to the target cast to
 * the type that id needs: a font failure reason for id 0, a value for the side sheet's view for id
 * 1, and an icon size for every other id.
 */
package app.simcontacts.tasks;

import android.view.View;

import androidx.core.content.res.ResourcesCompat.FontCallback;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

public final class ViewTaskRunnable implements Runnable
{
    public final int value;
    public final int taskId;
    public final Object target;

    public ViewTaskRunnable(int value, int taskId, Object target)
    {
        this.taskId = taskId;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run()
    {
        int taskId = this.taskId;
        int value = this.value;
        Object target = this.target;

        switch (taskId)
        {
            case 0:
            {
                ((FontCallback) target).onFontRetrievalFailed(value);

                break;
            }
            case 1:
            {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) target;

                View view;
                // The view ends up null when p is null or its referent has been cleared, and the
                // call on t below is skipped in that case.
                resolved:
                {
                    Reference viewRef = sideSheetBehavior.p;
                    if (viewRef != null)
                    {
                        Object referent = viewRef.get();
                        view = (View) referent;

                        if (referent != null)
                        {
                            break resolved;
                        }
                    }

                    view = null;
                }

                if (view != null)
                {
                    sideSheetBehavior.t(view, value, false);
                }

                break;
            }
            // Every id other than 0 and 1 lands here, so the target must be a MaterialButton.
            default:
            {
                ((MaterialButton) target).setIconSize(value);
            }
        }
    }
}
