/*
 * Keeps the homework items selected while assigning homework, split by real type into tiny class,
 * question, resource and online question. add and remove route an item by the fragment type it
 * came from and, for the file fragments, by its real type. Each per-type add skips an item whose
 * resid is already held for that type; otherwise it appends the item to allHomeWork, to its type's
 * item list (online questions have none) and to its type's id list. The remove helpers undo all
 * three, the counts read the id lists, and destroy empties everything. The getters return these
 * same lists, so callers share this state.
 */
package net.ixrito.wkzjapp.app;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.bean.base.IHomeWork;
import net.ixrito.wkzjapp.bean.interf.IInnerFrg;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IOuterFrg;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 描述：布置作业过程中的相关变量持有
 */

public class GlobalVariableHolder {
    /**
     * Every selected item of every type, in order of adding; the add and remove helpers keep its
     * size equal to the sum of the four id list sizes.
     */
    private List<IHomeWork> allHomeWork = new ArrayList<>();
    /**
     * Resids of selected tiny classes. The per-type id lists are the membership test for add,
     * containsThis and remove, and the source of the counts.
     */
    private List<Integer> tinyClassId = new ArrayList<>();
    private List<Integer> questionId = new ArrayList<>();
    /**
     * Online questions keep only ids and allHomeWork entries; there is no matching item list.
     */
    private List<Integer> onlineQuesId = new ArrayList<>();
    private List<Integer> resId = new ArrayList<>();
    /**
     * Item lists parallel to tinyClassId, resId and questionId, filled and emptied together with
     * them by the add and remove helpers.
     */
    private List<IHomeWork> tinyClassList = new ArrayList<>();
    private List<IHomeWork> resList = new ArrayList<>();
    private List<IHomeWork> questionList = new ArrayList<>();

    /**
     * frgType picks the target. The four outer file fragments and INNER_OUTER_LEVEL_ONE hold mixed
     * items, so realTyoe then chooses tiny class, question or resource. INNER_MY_TINY_CLASS and
     * INNER_FAVORITE_TINY_CLASS always add a tiny class, INNER_MY_QUESTION a question, and
     * OUTER_ONLINE_QUESTION an online question. Any other frgType, or a realTyoe outside those
     * three in the mixed branch, adds nothing.
     */
    public void add(int realTyoe, int frgType, IHomeWork iHomeWork) {
        switch (frgType) {
            case IOuterFrg.OUTER_FILE_FIRST:
            case IOuterFrg.OUTER_FILE_SECOND:
            case IOuterFrg.OUTER_MY_FILE_LEVEL_TWO:
            case IOuterFrg.OUTER_MY_FILE_LEVEL_THREE:
            case IInnerFrg.INNER_OUTER_LEVEL_ONE:
                switch (realTyoe) {
                    case IHomeWork.TYPE_TINY_CLASS:
                        addTinyClass(iHomeWork);
                        break;
                    case IHomeWork.TYPE_QUESTION:
                        addQuestion(iHomeWork);
                        break;
                    case IHomeWork.TYPE_RESOURCE:
                        addRes(iHomeWork);
                        break;
                }
                break;
            case IInnerFrg.INNER_MY_TINY_CLASS:
            case IInnerFrg.INNER_FAVORITE_TINY_CLASS:
                addTinyClass(iHomeWork);
                break;
            case IInnerFrg.INNER_MY_QUESTION:
                addQuestion(iHomeWork);
                break;
            case IOuterFrg.OUTER_ONLINE_QUESTION:
                addOnlineQues(iHomeWork);
                break;
        }
    }

    /**
     * Looks up the resid in the id list chosen by the item's own getRealType, not by any fragment
     * type. A TYPE_RESOURCE item or any other type gives false, as does a resid held only under a
     * different type.
     */
    public boolean containsThis(IHomeWork iHomeWork) {
        boolean flag = false;
        if (tinyClassId != null && questionId != null && onlineQuesId != null) {
            switch (iHomeWork.getRealType()) {
                case IHomeWork.TYPE_TINY_CLASS:
                    flag = tinyClassId.contains(iHomeWork.getHomeWorkResid());
                    break;
                case IHomeWork.TYPE_QUESTION:
                    flag = questionId.contains(iHomeWork.getHomeWorkResid());
                    break;
                case IHomeWork.TYPE_ONLINE_QUES:
                    flag = onlineQuesId.contains(iHomeWork.getHomeWorkResid());
                    break;
            }
        }
        return flag;
    }

    /**
     * Mirrors add, with type in the role of realTyoe, and adds OUTER_EDIT, where type chooses tiny
     * class, question or online question. Resources are removed only through the mixed file
     * branch, and values that match no case remove nothing.
     */
    public void remove(int type, int frgType, IHomeWork iHomeWork) {
        switch (frgType) {
            case IOuterFrg.OUTER_ONLINE_QUESTION:
                removeOnlineQues(iHomeWork);
                break;
            case IOuterFrg.OUTER_FILE_FIRST:
            case IOuterFrg.OUTER_FILE_SECOND:
            case IOuterFrg.OUTER_MY_FILE_LEVEL_TWO:
            case IOuterFrg.OUTER_MY_FILE_LEVEL_THREE:
            case IInnerFrg.INNER_OUTER_LEVEL_ONE:
                switch (type) {
                    case IHomeWork.TYPE_TINY_CLASS:
                        removeTinyClass(iHomeWork);
                        break;
                    case IHomeWork.TYPE_QUESTION:
                        removeQuestion(iHomeWork);
                        break;
                    case IHomeWork.TYPE_RESOURCE:
                        removeRes(iHomeWork);
                        break;
                }
                break;
            case IInnerFrg.INNER_MY_TINY_CLASS:
            case IInnerFrg.INNER_FAVORITE_TINY_CLASS:
                removeTinyClass(iHomeWork);
                break;
            case IInnerFrg.INNER_MY_QUESTION:
                removeQuestion(iHomeWork);
                break;
            case IOuterFrg.OUTER_EDIT:
                switch (type) {
                    case IHomeWork.TYPE_TINY_CLASS:
                        removeTinyClass(iHomeWork);
                        break;
                    case IHomeWork.TYPE_QUESTION:
                        removeQuestion(iHomeWork);
                        break;
                    case IHomeWork.TYPE_ONLINE_QUES:
                        removeOnlineQues(iHomeWork);
                        break;
                }
                break;
        }
    }


    /**
     * 移除试题作业
     */
    public void removeQuestion(final IHomeWork homeWork) {
        // Acts only when the id is recorded. The scan finds the first question in allHomeWork with
        // the same resid and removes that stored instance, so it works even when homeWork is a
        // different object. If no stored question matches, onNext never runs and the id stays
        // recorded.
        if (questionId.contains(homeWork.getHomeWorkResid())) {
            // With no scheduler, Observable.from runs the whole chain synchronously on the calling
            // thread, so the lists have changed by the time the method returns.
            Observable.from(allHomeWork)
                    .filter(new Func1<IHomeWork, Boolean>() {
                        @Override
                        public Boolean call(IHomeWork homeWork) {
                            return homeWork.getRealType() == IHomeWork.TYPE_QUESTION;
                        }
                    })
                    .takeFirst(new Func1<IHomeWork, Boolean>() {
                        @Override
                        public Boolean call(IHomeWork homeWork1) {
                            return homeWork1.getHomeWorkResid() == homeWork.getHomeWorkResid();
                        }
                    })
                    .subscribe(new Subscriber<IHomeWork>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(IHomeWork iHomeWork) {
                            allHomeWork.remove(iHomeWork);
                            questionList.remove(iHomeWork);
                            // The cast selects List.remove(Object), so the id value is removed.
                            // Without it, remove(int) would treat the resid as an index: resid 5
                            // in [3, 5] would look up index 5 and throw.
                            questionId.remove((Integer) homeWork.getHomeWorkResid());
                        }
                    });
        }
    }

    /**
     * Same steps as removeQuestion, for resources. finalIHomeWork gives the inner class a final
     * reference for the resid comparison, and the id dropped from resId is read from the matched
     * stored item, whose resid is equal.
     */
    public void removeRes(IHomeWork iHomeWork) {
        if (resId.contains(iHomeWork.getHomeWorkResid())) {
            final IHomeWork finalIHomeWork = iHomeWork;
            Observable.from(allHomeWork)
                    .filter(new Func1<IHomeWork, Boolean>() {
                        @Override
                        public Boolean call(IHomeWork iHomeWork) {
                            return iHomeWork.getRealType() == IHomeWork.TYPE_RESOURCE;
                        }
                    })
                    .takeFirst(new Func1<IHomeWork, Boolean>() {
                        @Override
                        public Boolean call(IHomeWork iHomeWork1) {
                            return iHomeWork1.getHomeWorkResid() == finalIHomeWork.getHomeWorkResid();
                        }
                    })
                    .subscribe(new Subscriber<IHomeWork>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(IHomeWork homeWork) {
                            allHomeWork.remove(homeWork);
                            resList.remove(homeWork);
                            resId.remove((Integer) homeWork.getHomeWorkResid());
                        }
                    });
        }
    }

    /**
     * 移除微课作业
     */
    public void removeTinyClass(final IHomeWork homeWork) {
        // Tiny class counterpart of removeQuestion. It removes the first stored tiny class with
        // the same resid from allHomeWork and tinyClassList, then drops its id.
        if (tinyClassId.contains(homeWork.getHomeWorkResid())) {
            Observable.from(allHomeWork)
                    .filter(new Func1<IHomeWork, Boolean>() {
                        @Override
                        public Boolean call(IHomeWork homeWork) {
                            return homeWork.getRealType() == IHomeWork.TYPE_TINY_CLASS;
                        }
                    })
                    .takeFirst(new Func1<IHomeWork, Boolean>() {
                        @Override
                        public Boolean call(IHomeWork homeWork1) {
                            return homeWork1.getHomeWorkResid() == homeWork.getHomeWorkResid();
                        }
                    })
                    .subscribe(new Subscriber<IHomeWork>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(IHomeWork iHomeWork) {
                            allHomeWork.remove(iHomeWork);
                            tinyClassList.remove(iHomeWork);
                            tinyClassId.remove((Integer) homeWork.getHomeWorkResid());
                        }
                    });
        }
    }


    /**
     * Online questions have no item list, so only allHomeWork and onlineQuesId change. The method
     * is private and reached only through remove.
     */
    private void removeOnlineQues(final IHomeWork homeWork) {
        if (onlineQuesId.contains(homeWork.getHomeWorkResid())) {
            Observable.from(allHomeWork)
                    .filter(new Func1<IHomeWork, Boolean>() {
                        @Override
                        public Boolean call(IHomeWork homeWork) {
                            return homeWork.getRealType() == IHomeWork.TYPE_ONLINE_QUES;
                        }
                    })
                    .takeFirst(new Func1<IHomeWork, Boolean>() {
                        @Override
                        public Boolean call(IHomeWork homeWork1) {
                            return homeWork1.getHomeWorkResid() == homeWork.getHomeWorkResid();
                        }
                    })
                    .subscribe(new Subscriber<IHomeWork>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(IHomeWork iHomeWork) {
                            allHomeWork.remove(iHomeWork);
                            onlineQuesId.remove((Integer) homeWork.getHomeWorkResid());
                        }
                    });
        }
    }

    private void addQuestion(IHomeWork iHomeWork) {
        // The id list is the duplicate guard: a second object whose resid is already held as a
        // question changes nothing. The same resid may still be held under another type.
        if (!questionId.contains(iHomeWork.getHomeWorkResid())) {
            allHomeWork.add(iHomeWork);
            questionList.add(iHomeWork);
            questionId.add(iHomeWork.getHomeWorkResid());
        }
    }

    private void addRes(IHomeWork iHomeWork) {
        if (!resId.contains(iHomeWork.getHomeWorkResid())) {
            allHomeWork.add(iHomeWork);
            resList.add(iHomeWork);
            resId.add(iHomeWork.getHomeWorkResid());
        }
    }

    private void addTinyClass(IHomeWork iHomeWork) {
        if (!tinyClassId.contains(iHomeWork.getHomeWorkResid())) {
            allHomeWork.add(iHomeWork);
            tinyClassList.add(iHomeWork);
            tinyClassId.add(iHomeWork.getHomeWorkResid());
        }
    }

    /**
     * Unlike the other add helpers, there is no item list to append to.
     */
    private void addOnlineQues(IHomeWork iHomeWork) {
        if (!onlineQuesId.contains(iHomeWork.getHomeWorkResid())) {
            allHomeWork.add(iHomeWork);
            onlineQuesId.add(iHomeWork.getHomeWorkResid());
        }
    }

    /**
     * Counts come from the id lists, not the item lists, so clearTinyClass, clearRes and
     * clearQuestion leave them unchanged.
     */
    public int getTinyClassCount() {
        return tinyClassId.size();
    }

    public int getQuestionCount() {
        // Includes online questions: 2 questions plus 3 online questions give 5, while
        // getOnlineQuesCount alone gives 3.
        return questionId.size() + getOnlineQuesCount();
    }

    public int getResCount() {
        return resId.size();
    }

    public int getOnlineQuesCount() {
        return onlineQuesId.size();
    }

    /**
     * The getters hand out the internal lists themselves. A caller that adds to or removes from
     * them bypasses the duplicate guard, and the ids, item lists and allHomeWork can fall out of
     * step.
     */
    public List<IHomeWork> getAllHomeWork() {
        return allHomeWork;
    }

    public List<IHomeWork> getAllQuestion() {
        return questionList;
    }

    public List<IHomeWork> getAllTinyClass() {
        return tinyClassList;
    }

    public List<IHomeWork> getAllResList() {
        return resList;
    }

    public List<Integer> getTinyClassIds() {
        return tinyClassId;
    }

    public List<Integer> getAllQuestIds() {
        return questionId;
    }

    public List<Integer> getOnlineQuesIds() {
        return onlineQuesId;
    }

    public List<Integer> getResourceIds() {
        return resId;
    }

    public int getAllCount() {
        return allHomeWork.size();
    }


    /**
     * Empties all eight lists but keeps the same list objects, so references already handed out by
     * the getters now see empty lists.
     */
    public void destroy() {
        if (questionId != null) {
            questionId.clear();
        }
        if (tinyClassId != null) {
            tinyClassId.clear();
        }
        if (allHomeWork != null) {
            allHomeWork.clear();
        }
        if (resId != null) {
            resId.clear();
        }
        if (onlineQuesId != null) {
            onlineQuesId.clear();
        }
        if (resList != null) {
            resList.clear();
        }
        if (tinyClassList != null) {
            tinyClassList.clear();
        }
        if (questionList != null) {
            questionList.clear();
        }
    }

    /**
     * Only the item list is emptied; tinyClassId and allHomeWork keep their entries.
     * getTinyClassCount, getAllCount and containsThis still report the items, and removeTinyClass
     * can still find them. clearRes and clearQuestion behave the same way for their types.
     */
    public void clearTinyClass() {
        if (tinyClassList != null) {
            tinyClassList.clear();
        }
    }

    public void clearRes() {
        if (resList != null) {
            resList.clear();
        }
    }

    public void clearQuestion() {
        if (questionList != null) {
            questionList.clear();
        }
    }
}
