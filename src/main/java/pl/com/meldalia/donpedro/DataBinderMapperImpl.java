/*
 * Turns a layout resource id plus its inflated root view into the matching data-binding object. A
 * static table first maps each of the fourteen known layout ids to a small index from 1 to 14. The
 * single-view getDataBinder switches on that index, checks the view's tag against the expected
 * "layout/<name>_0" string, and only then constructs the binding. An unmapped layout yields null,
 * a mapped layout whose view has no tag throws RuntimeException, and a wrong tag throws
 * IllegalArgumentException. The array overload does the same lookup and tag check but returns null
 * in every case.
 */
package pl.com.meldalia.donpedro;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import pl.com.meldalia.donpedro.binding.FrameLayoutBinding;
import pl.com.meldalia.donpedro.binding.LoginBinding;
import pl.com.meldalia.donpedro.binding.LookForBinding;
import pl.com.meldalia.donpedro.binding.LookForItemBinding;
import pl.com.meldalia.donpedro.binding.LookForListBinding;
import pl.com.meldalia.donpedro.binding.LookForRootBinding;
import pl.com.meldalia.donpedro.binding.SearchViewBindingImpl;
import pl.com.meldalia.donpedro.binding.AvatarBinding;
import pl.com.meldalia.donpedro.binding.RecyclerBinding;
import pl.com.meldalia.donpedro.binding.ResultBindingImpl;
import pl.com.meldalia.donpedro.binding.MainLayoutBindingImpl;
import pl.com.meldalia.donpedro.binding.WebViewLayoutBindingImpl;
import pl.com.meldalia.donpedro.binding.PhoneLoginLayoutBindingImpl;
import pl.com.meldalia.donpedro.binding.RelativeLayoutBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a missing key, so indexes start at 1 and 0 can mean "layout
   * not handled here"; the capacity of 14 equals the number of entries put below.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(14);
  static {
    // Each index must match a case label in getDataBinder; for example main_activity is stored as
    // 11, and case 11 builds MainLayoutBindingImpl.
    layoutIds.put(R.layout.container_view, 1);
    layoutIds.put(R.layout.login_activity, 2);
    layoutIds.put(R.layout.lookfor_colleague_details_fragment, 3);
    layoutIds.put(R.layout.lookfor_event_item_view, 4);
    layoutIds.put(R.layout.lookfor_recent_searches_fragment, 5);
    layoutIds.put(R.layout.lookfor_root_fragment, 6);
    layoutIds.put(R.layout.lookfor_search_view, 7);
    layoutIds.put(R.layout.lookfor_suggestion_item_view, 8);
    layoutIds.put(R.layout.lookfor_suggestions_fragment, 9);
    layoutIds.put(R.layout.lookfor_user_list_item, 10);
    layoutIds.put(R.layout.main_activity, 11);
    layoutIds.put(R.layout.privacy_activity, 12);
    layoutIds.put(R.layout.profile_fragment, 13);
    layoutIds.put(R.layout.splashscreen_activity, 14);
  }
  /**
   * Worked case: layoutId R.layout.privacy_activity gives index 12, the view's tag must equal
   * "layout/privacy_activity_0", and a WebViewLayoutBindingImpl wrapping that view is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // An index of 0 comes from an unknown layout id; it skips the tag check and falls through to
    // return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is checked once, before dispatch, so any mapped layout whose view carries no tag
      // fails here, whichever case it would have reached.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Calling equals on the literal means a tag that is not a String simply fails the match
          // and reaches the throw below.
          if ("layout/container_view_0".equals(tag)) {
            return new FrameLayoutBinding(bindingComponent, view);
          }
          // Reached only on a mismatch, because a match has already returned; the message includes
          // the received tag to show which view was passed.
          throw new IllegalArgumentException("The tag for container_view is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/login_activity_0".equals(tag)) {
            return new LoginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for login_activity is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/lookfor_colleague_details_fragment_0".equals(tag)) {
            return new LookForBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lookfor_colleague_details_fragment is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/lookfor_event_item_view_0".equals(tag)) {
            return new LookForItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lookfor_event_item_view is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/lookfor_recent_searches_fragment_0".equals(tag)) {
            return new LookForListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lookfor_recent_searches_fragment is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/lookfor_root_fragment_0".equals(tag)) {
            return new LookForRootBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lookfor_root_fragment is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/lookfor_search_view_0".equals(tag)) {
            return new SearchViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lookfor_search_view is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/lookfor_suggestion_item_view_0".equals(tag)) {
            // Binding class names do not follow layout names, so the pairing of layout and class
            // rests only on these case bodies.
            return new AvatarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lookfor_suggestion_item_view is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/lookfor_suggestions_fragment_0".equals(tag)) {
            return new RecyclerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lookfor_suggestions_fragment is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/lookfor_user_list_item_0".equals(tag)) {
            return new ResultBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lookfor_user_list_item is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/main_activity_0".equals(tag)) {
            return new MainLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/privacy_activity_0".equals(tag)) {
            return new WebViewLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for privacy_activity is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/profile_fragment_0".equals(tag)) {
            return new PhoneLoginLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for profile_fragment is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/splashscreen_activity_0".equals(tag)) {
            return new RelativeLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for splashscreen_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from the table, since every index stored there has a case
    // that either returns or throws.
    return null;
  }

  /**
   * Overload for layouts whose root is several views; it reads only the first view's tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before the table lookup, so no view is touched.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; tags on the other views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so this overload never returns a binding, even for
    // a mapped layout with a valid tag.
    return null;
  }
}
