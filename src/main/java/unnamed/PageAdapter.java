/*
 * Feeds a pager a fixed number of pages that a provider callback builds on demand, with each
 * page's view serving as its own key.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class PageAdapter extends PagerAdapter {
    public interface PageViewProvider { View getViewPage(int index); }
    private PageViewProvider provider;
    private int pageCount;

    public PageAdapter(int pageCount, PageViewProvider provider) {
        this.provider = provider;
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The provider must return a view that has no parent, since addView throws otherwise.
        View page = provider.getViewPage(position);
        container.addView(page);
        // Returning the view itself as the key is what lets isViewFromObject compare by identity.
        return page;
    }

    // POSITION_NONE: every page is treated as changed and rebuilt
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            // Removal errors are swallowed so that a page already gone does not interrupt
            // destruction.
            container.removeView((View) object);
        } catch (Exception e) {

        }
    }

}
