package app.car;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.car.ax;
import app.car.ay;
import app.car.bd;
import app.car.be;
import app.car.bf;
import app.car.bl;
import app.car.cr;
import app.car.io;
import app.car.m;

/**
 * Shows a menu as a popup list beside an anchor view. Once dismissed, an instance never shows
 * again, because dismissed is only ever set to true.
 */
final class StandardMenuPopup extends bd implements View.OnKeyListener, AdapterView.OnItemClickListener,
        PopupWindow.OnDismissListener, bf {
    private static final int ITEM_LAYOUT = m.g.abc_popup_menu_item_layout;
    final cr popup;
    private final Context context;
    private final ax adapter;
    private final ay menu;
    private final boolean overlapAnchor;
    private final int popupStyleAttr;
    private final int popupStyleRes;
    /**
     * Cap on the content width: the larger of half the screen width and the preferred dialog
     * width. For example, a 1080 px screen gives 540, and a 600 px dimension would win.
     */
    private final int maxWidth;
    private boolean dismissed;
    private boolean showTitle;
    View anchorView;
    ViewTreeObserver treeObserver;
    private View anchor;
    private PopupWindow.OnDismissListener dismissListener;
    private boolean measured;
    private int contentWidth;
    private int gravity;
    private bf.a callback;
    final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    private final View.OnAttachStateChangeListener attachStateListener;

    public StandardMenuPopup(@NonNull Context context, @NonNull ay menu, @NonNull View anchor, int popupStyleAttr, int popupStyleRes, boolean overlapAnchor) {
        // While showing, and unless popup.f() is true, each layout pass re-runs popup.a() if the
        // anchor is still visible, and dismisses otherwise.
        this.globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (StandardMenuPopup.this.e() && !StandardMenuPopup.this.popup.f()) {
                    View anchor = StandardMenuPopup.this.anchorView;
                    if (anchor != null && anchor.isShown()) {
                        StandardMenuPopup.this.popup.a();
                    } else {
                        StandardMenuPopup.this.d();
                    }
                }

            }
        };
        this.attachStateListener = new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
            }

            // A ViewTreeObserver that is no longer alive throws on use. The live one is taken from
            // the view before the layout listener is removed.
            public void onViewDetachedFromWindow(View v) {
                if (StandardMenuPopup.this.treeObserver != null) {
                    if (!StandardMenuPopup.this.treeObserver.isAlive()) {
                        StandardMenuPopup.this.treeObserver = v.getViewTreeObserver();
                    }

                    StandardMenuPopup.this.treeObserver.removeGlobalOnLayoutListener(StandardMenuPopup.this.globalLayoutListener);
                }

                // Removes itself so that a later attach of the anchor leaves no stale callback.
                v.removeOnAttachStateChangeListener(this);
            }
        };
        this.gravity = 0;
        this.context = context;
        this.menu = menu;
        this.overlapAnchor = overlapAnchor;
        LayoutInflater inflater = LayoutInflater.from(context);
        this.adapter = new ax(menu, inflater, this.overlapAnchor, ITEM_LAYOUT);
        this.popupStyleAttr = popupStyleAttr;
        this.popupStyleRes = popupStyleRes;
        Resources res = context.getResources();
        // Integer division, so an odd width rounds down, e.g. 1081 gives 540.
        int halfScreenWidth = res.getDisplayMetrics().widthPixels / 2;
        int prefDialogWidth = res.getDimensionPixelSize(m.d.abc_config_prefDialogWidth);
        this.maxWidth = Math.max(halfScreenWidth, prefDialogWidth);
        this.anchor = anchor;
        this.popup = new cr(this.context, null, this.popupStyleAttr, this.popupStyleRes);
        menu.a(this, context);
    }

    private boolean tryShow() {
        // Already showing counts as success. After dismissal, or with no anchor, showing fails.
        if (this.e()) {
            return true;
        } else if (!this.dismissed && this.anchor != null) {
            this.anchorView = this.anchor;
            this.popup.a((PopupWindow.OnDismissListener) this);
            this.popup.a((AdapterView.OnItemClickListener) this);
            this.popup.a(true);
            View anchor = this.anchorView;
            // The layout listener is registered only when no observer is held, so it is not added
            // twice.
            boolean addGlobalListener = this.treeObserver == null;
            this.treeObserver = anchor.getViewTreeObserver();
            if (addGlobalListener) {
                this.treeObserver.addOnGlobalLayoutListener(this.globalLayoutListener);
            }

            anchor.addOnAttachStateChangeListener(this.attachStateListener);
            this.popup.b(anchor);
            this.popup.e(this.gravity);
            // The width is measured once and cached. a(boolean) clears measured, so the next show
            // measures again.
            if (!this.measured) {
                this.contentWidth = a(this.adapter, null, this.context, this.maxWidth);
                this.measured = true;
            }

            this.popup.g(this.contentWidth);
            this.popup.h(2);
            this.popup.a(this.i());
            this.popup.a();
            ListView listView = this.popup.g();
            listView.setOnKeyListener(this);
            // The title header appears only when enabled and the menu has a title. It is disabled
            // and cannot be selected.
            if (this.showTitle && this.menu.n() != null) {
                FrameLayout titleItemView = (FrameLayout) LayoutInflater.from(this.context).inflate(m.g.abc_popup_menu_header_item_layout, listView, false);
                TextView titleView = (TextView) titleItemView.findViewById(android.R.id.title);
                if (titleView != null) {
                    titleView.setText(this.menu.n());
                }

                titleItemView.setEnabled(false);
                listView.addHeaderView(titleItemView, (Object) null, false);
            }

            this.popup.a(this.adapter);
            this.popup.a();
            return true;
        } else {
            return false;
        }
    }

    public void a() {
        if (!this.tryShow()) {
            // Also thrown after dismissal, since tryShow refuses once dismissed is set.
            throw new IllegalStateException("StandardMenuPopup cannot be used without an anchor");
        }
    }

    public void a(@NonNull ay menu) {
    }

    public void a(boolean cleared) {
        this.measured = false;
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }

    }

    public ListView g() {
        return this.popup.g();
    }

    public void b(int x) {
        this.popup.c(x);
    }

    public void c(int y) {
        this.popup.d(y);
    }

    public void onDismiss() {
        this.dismissed = true;
        this.menu.close();
        // anchorView is assigned in tryShow before this dismiss listener is registered, so it is
        // set whenever this runs.
        if (this.treeObserver != null) {
            if (!this.treeObserver.isAlive()) {
                this.treeObserver = this.anchorView.getViewTreeObserver();
            }

            this.treeObserver.removeGlobalOnLayoutListener(this.globalLayoutListener);
            this.treeObserver = null;
        }

        this.anchorView.removeOnAttachStateChangeListener(this.attachStateListener);
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }

    }

    public void a(@NonNull View anchor) {
        this.anchor = anchor;
    }

    public void b(boolean forceShowIcon) {
        this.adapter.a(forceShowIcon);
    }

    public void a(int gravity) {
        this.gravity = gravity;
    }

    public void a(@NonNull PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void d() {
        if (this.e()) {
            this.popup.d();
        }

    }

    public boolean e() {
        return !this.dismissed && this.popup.e();
    }

    public boolean onKey(View v, int keyCode, @NonNull KeyEvent event) {
        // Releasing the menu key (action 1 is ACTION_UP, key 82 is KEYCODE_MENU) closes the popup
        // and consumes the event.
        if (event.getAction() == 1 && keyCode == 82) {
            this.d();
            return true;
        } else {
            return false;
        }
    }

    public void a(bf.a cb) {
        this.callback = cb;
    }

    public boolean a(@NonNull bl subMenu) {
        if (subMenu.hasVisibleItems()) {
            be subPopup = new be(this.context, subMenu, this.anchorView, this.overlapAnchor, this.popupStyleAttr, this.popupStyleRes);
            subPopup.a(this.callback);
            subPopup.a(bd.b(subMenu));
            subPopup.a(this.dismissListener);
            // The dismiss listener moves to the submenu popup and is cleared here, so closing this
            // popup does not call it.
            this.dismissListener = null;
            this.menu.a(false);
            int horizontalOffset = this.popup.j();
            int verticalOffset = this.popup.k();
            // Keeps only the horizontal gravity bits (mask 7). 5 is Gravity.RIGHT, so with right
            // gravity the submenu shifts by the anchor width.
            int hgrav = Gravity.getAbsoluteGravity(this.gravity, io.f(this.anchor)) & 7;
            if (hgrav == 5) {
                horizontalOffset += this.anchor.getWidth();
            }

            if (subPopup.a(horizontalOffset, verticalOffset)) {
                if (this.callback != null) {
                    this.callback.a(subMenu);
                }

                return true;
            }
        }

        // Returns false when the submenu has no visible items or the sub-popup does not show.
        return false;
    }

    public void a(@NonNull ay menu, boolean allMenusAreClosing) {
        // Reacts only to this popup's own menu closing.
        if (menu == this.menu) {
            this.d();
            if (this.callback != null) {
                this.callback.a(menu, allMenusAreClosing);
            }

        }
    }

    public boolean b() {
        return false;
    }

    public void c(boolean showTitle) {
        this.showTitle = showTitle;
    }

    /**
     * No state is saved or restored: this returns null, and a(Parcelable) ignores its argument.
     */
    public Parcelable f() {
        return null;
    }

    public void a(Parcelable state) {
    }
}
