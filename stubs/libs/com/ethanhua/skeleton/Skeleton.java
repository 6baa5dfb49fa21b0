// Stand-in for Skeleton (com.ethanhua.skeleton.Skeleton): shows a placeholder layout in place of a
// view (or N placeholder items in a RecyclerView) until hide(). The placeholder is still: colour and
// shimmer are accepted and not drawn.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class Skeleton {
    public static ViewBuilder bind(View view) {
        return new ViewBuilder(view);
    }

    public static RecyclerViewBuilder bind(RecyclerView recyclerView) {
        return new RecyclerViewBuilder(recyclerView);
    }

    public static class ViewBuilder {
        private final View view;
        private int layout;

        ViewBuilder(View view) {
            this.view = view;
        }

        public ViewBuilder load(int layoutRes) {
            layout = layoutRes;
            return this;
        }

        public ViewBuilder color(int colorRes) {
            return this;
        }

        public ViewBuilder shimmer(boolean shimmer) {
            return this;
        }

        /** Puts the placeholder where the view was, with its layout params. */
        public SkeletonScreen show() {
            final ViewGroup parent = (ViewGroup) view.getParent();
            if (parent == null) {
                return new SkeletonScreen() {
                    @Override
                    public void hide() {
                    }
                };
            }
            final View placeholder = LayoutInflater.from(view.getContext()).inflate(layout, parent, false);
            final int index = parent.indexOfChild(view);
            final ViewGroup.LayoutParams params = view.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(placeholder, index, params);
            return new SkeletonScreen() {
                @Override
                public void hide() {
                    if (placeholder.getParent() == parent) {
                        int at = parent.indexOfChild(placeholder);
                        parent.removeViewAt(at);
                        parent.addView(view, at, params);
                    }
                }
            };
        }
    }

    public static class RecyclerViewBuilder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter<?> adapter;
        private int layout;
        private int count = 10;

        RecyclerViewBuilder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public RecyclerViewBuilder adapter(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
            return this;
        }

        public RecyclerViewBuilder count(int count) {
            this.count = count;
            return this;
        }

        public RecyclerViewBuilder load(int layoutRes) {
            layout = layoutRes;
            return this;
        }

        public RecyclerViewBuilder color(int colorRes) {
            return this;
        }

        public RecyclerViewBuilder shimmer(boolean shimmer) {
            return this;
        }

        /** Shows the placeholder item count times; hide() sets the real adapter. */
        public SkeletonScreen show() {
            recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View item = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
                    return new RecyclerView.ViewHolder(item) {
                    };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public int getItemCount() {
                    return count;
                }
            });
            return new SkeletonScreen() {
                @Override
                public void hide() {
                    if (recyclerView.getAdapter() != adapter) {
                        recyclerView.setAdapter(adapter);
                    }
                }
            };
        }
    }
}
