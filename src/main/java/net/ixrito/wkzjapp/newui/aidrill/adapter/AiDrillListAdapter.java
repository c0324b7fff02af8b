/*
 * Renders a three-level expandable tree of Level0Item, Level1Item and Level2Item rows. Tapping a
 * row expands or collapses it, and tapping its check area toggles a tri-state selection: 0 none, 1
 * partial, 2 full. A toggle first pushes the new state down to every descendant through
 * checkLv0Children, checkLv1Children and checkLv2, which add or remove the ctntid of each item at
 * the bottom of the cascade in selectEntities. The click handler then recomputes each ancestor
 * bottom-up with checkLv1FullState and checkLv0FullState, hands the shared set to the selection
 * listener and redraws the whole list.
 */
package net.ixrito.wkzjapp.newui.aidrill.adapter;

import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.Level0Item;
import net.ixrito.wkzjapp.bean.Level1Item;
import net.ixrito.wkzjapp.bean.Level2Item;

public class AiDrillListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Binds each item type to its row layout, so an item's getItemType picks both its layout and
     * its branch in convert. type only decides whether the check boxes are shown.
     */
    public AiDrillListAdapter(List<MultiItemEntity> data, int type) {
        super(data);
        mType = type;
        addItemType(TYPE_LEVEL_0, R.layout.item_expandable_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_expandable_lv1);
        addItemType(TYPE_LEVEL_2, R.layout.item_expandable_lv2);
    }
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;
    private int mType;
    private OnItemClickListener onItemClickListener;
    private OnSelectItemClickListener onSelectItemClickListener;
    /**
     * Holds the ctntid of every selected item at the bottom of the tree: level-2 items, and
     * level-0 or level-1 items with no children. An item that has children never has its own id
     * stored here.
     */
    private HashSet<Integer> selectEntities = new HashSet<>();
    public interface OnItemClickListener {
        void onItemClick(View view, String code, String title);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnSelectItemClickListener {
        void onItemClick(HashSet<Integer> set);
    }

    public void setOnSelectItemClickListener(OnSelectItemClickListener onSelectItemClickListener) {
        this.onSelectItemClickListener = onSelectItemClickListener;
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder baseViewHolder, MultiItemEntity multiItemEntity) {
        // 选择框只在类型1时显示
        if (mType == 1) {
            baseViewHolder.setGone(R.id.cb_full, false);
        } else {
            baseViewHolder.setGone(R.id.cb_full, true);
        }
        // Rows are rebound when recycled, so each bind sets every visual state and both click
        // listeners again.
        switch (baseViewHolder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final Level0Item lv0 = (Level0Item) multiItemEntity;
                baseViewHolder.setText(R.id.tv_title, lv0.getTitle());
                if (lv0.isExpanded()) {
                    baseViewHolder.setImageResource(R.id.iv_uncoil, R.drawable.retracting);
                } else {
                    baseViewHolder.setImageResource(R.id.iv_uncoil, R.drawable.add_uncoil);
                }
                CheckBox cb_full = baseViewHolder.getView(R.id.cb_full);
                // 0 draws the unselected image, 1 the partial tick for a partly selected group,
                // and 2 the full tick.
                switch (lv0.getFullState()) {
                    case 0:
                        cb_full.setButtonDrawable(R.drawable.ai_default_img);
                        break;
                    case 1:
                        cb_full.setButtonDrawable(R.drawable.ok_icon);
                        break;
                    case 2:
                        cb_full.setButtonDrawable(R.drawable.ok_full_icon);
                        break;
                }
                baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens rather than captured at bind
                        // time, because expanding or collapsing other groups shifts rows after
                        // binding.
                        int pos = baseViewHolder.getAdapterPosition();
                        Log.d(TAG, "Level 0 item pos: " + pos);
                        if (lv0.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                        if (onItemClickListener != null) {
                            // Only a row with no children reports the tap to the item listener. A
                            // row with children only expands or collapses.
                            if (lv0.getChildren()==null||lv0.getChildren().size() == 0)
                                onItemClickListener.onItemClick(v, lv0.getCode(), lv0.getTitle());
                        }
                    }
                });
                baseViewHolder.getView(R.id.fl_check).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles this group and all of its descendants. A level-0 item has no
                        // parent, so no upward recomputation follows.
                        checkLv0Children(lv0);
                        if (onSelectItemClickListener != null) {
                            // The listener receives the adapter's own set, not a copy, so the set
                            // it holds keeps changing with later taps.
                            onSelectItemClickListener.onItemClick(selectEntities);
                        }
                        // Every row is redrawn because the toggle may have changed descendants and
                        // ancestors other than the tapped row.
                        notifyDataSetChanged();
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final Level1Item lv1 = (Level1Item) multiItemEntity;
                if (lv1.isExpandedIcon()) {
                    baseViewHolder.setVisible(R.id.iv_one_uncoil, false);
                } else {
                    baseViewHolder.setVisible(R.id.iv_one_uncoil, true);
                }
                if (lv1.isExpanded()) {
                    baseViewHolder.setImageResource(R.id.iv_one_uncoil, R.drawable.retracting);
                } else {
                    baseViewHolder.setImageResource(R.id.iv_one_uncoil, R.drawable.add_uncoil);
                }
                // Each connector line is hidden when its flag is true, so these flags mark which
                // lines to drop.
                if (lv1.isFirstLineVis()) {
                    baseViewHolder.setVisible(R.id.line_top, false);
                } else {
                    baseViewHolder.setVisible(R.id.line_top, true);
                }
                if (lv1.isTailLineVis()) {
                    baseViewHolder.setVisible(R.id.line_bottom, false);
                } else {
                    baseViewHolder.setVisible(R.id.line_bottom, true);
                }
                CheckBox lv1cb_full = baseViewHolder.getView(R.id.cb_full);
                switch (lv1.getFullState()) {
                    case 0:
                        lv1cb_full.setButtonDrawable(R.drawable.ai_default_img);
                        break;
                    case 1:
                        lv1cb_full.setButtonDrawable(R.drawable.ok_icon);
                        break;
                    case 2:
                        lv1cb_full.setButtonDrawable(R.drawable.ok_full_icon);
                        break;
                }

                baseViewHolder.setText(R.id.tv_two_title, lv1.getTitle());
                baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = baseViewHolder.getAdapterPosition();
                        Log.d(TAG, "Level 1 item pos: " + pos);
                        if (lv1.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                        if (onItemClickListener != null) {
                            if (lv1.getChildren() == null || lv1.getChildren().size() == 0) {
                                onItemClickListener.onItemClick(v, lv1.getCode(), lv1.getTitle());
                            }
                        }
                    }
                });
                baseViewHolder.getView(R.id.fl_check).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item and its level-2 children are updated before the parent is
                        // recomputed, so checkLv0FullState sees the new states.
                        checkLv1Children(lv1, false, false);
                        // The parent is looked up from this row's current position in the data
                        // list and cast to Level0Item, so a level-1 row must sit under a level-0
                        // item there.
                        int parentPos = getParentPositionInAll(baseViewHolder.getAdapterPosition());
                        Level0Item lv1Parent = (Level0Item) getData().get(parentPos);
                        lv1Parent.setFullState(checkLv0FullState(lv1Parent));

                        if (onSelectItemClickListener != null) {
                            onSelectItemClickListener.onItemClick(selectEntities);
                        }
                        notifyDataSetChanged();
                    }
                });
                break;

            case TYPE_LEVEL_2:
                final Level2Item lv2 = (Level2Item) multiItemEntity;
                baseViewHolder.setText(R.id.tv_three_title, lv2.getTitle());
                if (lv2.isFirstLineVis()) {
                    baseViewHolder.setVisible(R.id.line_top, false);

                } else {
                    baseViewHolder.setVisible(R.id.line_top, true);
                }
                if (lv2.isTailLineVis()) {
                    baseViewHolder.setVisible(R.id.line_bottom, false);
                } else {
                    baseViewHolder.setVisible(R.id.line_bottom, true);
                }
                if (lv2.isMidLineVis()) {
                    baseViewHolder.setVisible(R.id.line_mid, false);
                } else {
                    baseViewHolder.setVisible(R.id.line_mid, true);
                }
                CheckBox lv2cb_full = baseViewHolder.getView(R.id.cb_full);
                // checkLv2 only ever stores 0 or 2, so a level-2 item has no partial state to
                // draw.
                switch (lv2.getFullState()) {
                    case 0:
                        lv2cb_full.setButtonDrawable(R.drawable.ai_default_img);
                        break;
                    case 2:
                        lv2cb_full.setButtonDrawable(R.drawable.ok_full_icon);
                        break;
                }
                baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Level-2 rows do not expand. A tap only reaches the item listener, and
                        // only when the item reports no children.
                        if (onItemClickListener != null) {
                            if (lv2.getChildren() == null || lv2.getChildren().size() == 0) {
                                onItemClickListener.onItemClick(v, lv2.getCode(), lv2.getTitle());
                            }
                        }
                    }
                });

                baseViewHolder.getView(R.id.fl_check).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles only this item, then recomputes its level-1 parent and then its
                        // level-0 grandparent, so each ancestor is computed from children that are
                        // already updated.
                        checkLv2(lv2, false, false);
                        int parentPos = getParentPositionInAll(baseViewHolder.getAdapterPosition());
                        Level1Item lv2Parent = (Level1Item) getData().get(parentPos);
                        lv2Parent.setFullState(checkLv1FullState(lv2Parent));
                        // The grandparent is found from the parent's position, not from this
                        // row's.
                        int ppPos = getParentPositionInAll(parentPos);
                        Level0Item lv1Parent = (Level0Item) getData().get(ppPos);
                        lv1Parent.setFullState(checkLv0FullState(lv1Parent));

                        if (onSelectItemClickListener != null) {
                            onSelectItemClickListener.onItemClick(selectEntities);
                        }
                        notifyDataSetChanged();
                    }
                });
                break;
        }
    }

    /**
     * 根据子item计算1级item的状态
     */
    private int checkLv0FullState(Level0Item level0Item) {
        // Returns the stored state when there are no children. Otherwise each child's state is
        // recomputed from its own children, not read from the child: the result is 2 only if every
        // child computes to 2, 0 only if every child computes to 0, and 1 otherwise. For example,
        // children computing to 2 and 0 clear both isA and isF, giving 1.
        int isAllChecked = level0Item.getFullState();
        ArrayList<Level1Item> children = level0Item.getChildren();
        if (null != children && children.size() > 0) {
            boolean isA = true;//判断lv1是否全部为满状态
            boolean isF = true;//判断lv1是否全部为默认状态
            for (Level1Item lv1 : children) {
                int lv1FullState = checkLv1FullState(lv1);
                if (lv1FullState == 2) {
                    isF = false;
                } else if (lv1FullState == 0) {
                    isA = false;
                } else if (lv1FullState == 1) {
                    isA = false;
                    isF = false;
                }
            }
            if (isA) {
                isAllChecked = 2;
            } else if (isF) {
                isAllChecked = 0;
            } else {
                isAllChecked = 1;
            }
        }
        return isAllChecked;
    }

    /**
     * 判断2级item的状态
     */
    private int checkLv1FullState(Level1Item next) {
        // Returns the stored state unchanged when there are no children. Otherwise a full child
        // clears isA and any other child clears isF, giving 0 when no child is full, 2 when all
        // are and 1 for a mix. For example, children at 2, 0, 2 clear both flags and give 1. The
        // value is returned, not stored on the item.
        int isAllChecked2 = next.getFullState();
        ArrayList<Level2Item> children2 = next.getChildren();
        if (null != children2 && children2.size() > 0) {

            boolean isA = true;//判断lv2是否全部为默认状态
            boolean isF = true;//判断lv2是否全部为满状态
            for (Level2Item level2Item : children2) {
                if (level2Item.getFullState() != 2) {
                    isF = false;
                } else {
                    isA = false;
                }
            }
            if (isA) {
                isAllChecked2 = 0;//如果是都是默认状态，则本级状态为默认状态
            } else if (isF) {
                isAllChecked2 = 2;
            } else {
                isAllChecked2 = 1;
            }

        }
        return isAllChecked2;

    }

    /**
     * 当前item的子item全部全选或全不选
     */
    private void checkLv0Children(final Level0Item lv0) {
        // A full group becomes 0 and a group at 0 or 1 becomes 2, so tapping a partly selected
        // group selects everything under it.
        boolean forceCheckAll = false;
        if (lv0.getFullState() == 2) {
            lv0.setFullState(0);
        } else {
            forceCheckAll = true;
            lv0.setFullState(2);
        }

        // Children are forced to the new state with isFromParent true rather than toggling one by
        // one.
        ArrayList<Level1Item> lv0Children = lv0.getChildren();
        if (null != lv0Children && lv0Children.size() > 0) {
            for (Level1Item lv1Ms : lv0Children) {
                // 子item跟随本级状态，所以直接用isFromParent = true
                checkLv1Children(lv1Ms, true, forceCheckAll);
            }
        } else {// 没有子item时，本级直接加入或移出选中集合
            if (lv0.getFullState() == 2) {
                selectEntities.add(lv0.getCtntid());
            } else {
                selectEntities.remove(lv0.getCtntid());
            }
        }

    }

    /**
     * 当前item的子item全部全选或全不选
     */
    private void checkLv1Children(Level1Item next, boolean isFromParent, boolean parentForceCheckAll) {

        // Called from a parent, the item takes the given state. Tapped directly, it toggles like a
        // level-0 group and then sets both parameters so its children take the new state instead
        // of each toggling.
        if (isFromParent) {
            next.setFullState(parentForceCheckAll ? 2 : 0);
        } else {//直接点击本级时切换本级状态，子item跟随本级状态

            isFromParent = true;
            if (next.getFullState() == 2) {
                next.setFullState(0);
                parentForceCheckAll = false;
            } else {
                next.setFullState(2);
                parentForceCheckAll = true;
            }
        }

        // Each level-2 child records its own ctntid. This item's ctntid is stored only when it has
        // no children.
        ArrayList<Level2Item> children = next.getChildren();
        if (null != children && children.size() > 0) {
            for (Level2Item cNext : children) {
                checkLv2(cNext, isFromParent, parentForceCheckAll);
            }
        } else {// 没有子item时，本级直接加入或移出选中集合
            if (next.getFullState() == 2) {
                selectEntities.add(next.getCtntid());
            } else {
                selectEntities.remove(next.getCtntid());
            }
        }

    }


    /**
     * A state forced by a parent wins, and a direct tap flips between 0 and 2. Either way the
     * ctntid is then added or removed to match. Because it is a set, adding an id already present
     * or removing an absent one changes nothing.
     */
    private void checkLv2(Level2Item cNext, boolean isFromParent, boolean parentForceCheckAll) {

        if (isFromParent) {//如果是从上级回调的情况，用parentForceCheckAll
            cNext.setFullState(parentForceCheckAll ? 2 : 0);
        } else {
            if (cNext.getFullState() == 2) {
                cNext.setFullState(0);
            } else {
                cNext.setFullState(2);
            }
        }
        if (cNext.getFullState() == 2) {
            selectEntities.add(cNext.getCtntid());
        } else {
            selectEntities.remove(cNext.getCtntid());
        }


    }

}
