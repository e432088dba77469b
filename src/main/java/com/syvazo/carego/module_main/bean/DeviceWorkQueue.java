/*
 * Keeps the alarm tasks of the process. addTask hands each task to a cached thread pool and
 * records it in a list, so later calls can find or finish it by taskId. init() must run before
 * getInstance(), which returns null until then. Every method locks on the DeviceWorkQueue class,
 * so a task's finish() runs while other queue calls wait. Removing a task from the list does not
 * cancel its submitted run, and a task that ends on its own stays listed until it is finished or
 * cleared.
 */
package com.syvazo.carego.module_main.bean;

import android.text.TextUtils;

import com.syvazo.common.util.Logger;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @Description: 报警任务队列
 */
public class DeviceWorkQueue {

    private static DeviceWorkQueue instance;
    private String TAG = getClass().getSimpleName();
    private final ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    private final List<AbsBaseTask> queueBackUp = Collections.synchronizedList(new LinkedList<AbsBaseTask>());

    public static DeviceWorkQueue getInstance() {
        return instance;
    }

    public static void init() {
        if (instance == null) {
            synchronized (DeviceWorkQueue.class) {
                if (instance == null) {
                    instance = new DeviceWorkQueue();
                }
            }
        }
    }

    public void addTask(AbsBaseTask task) {
        Logger.i(TAG, "正在添加任务");
        synchronized (DeviceWorkQueue.class) {
            Logger.i(TAG, "获得任务锁后");
            cachedThreadPool.submit(task);
            queueBackUp.add(task);
            Logger.i(TAG, "添加任务完成");
        }
    }

    public void clearTask() {
        synchronized (DeviceWorkQueue.class) {
            Logger.d(TAG, "clearTask");
            for (AbsBaseTask task : queueBackUp) {
                task.finish();
            }
            queueBackUp.clear();
        }
    }

    /**
     * Finishes and removes only the first task with a matching id, then returns true. A null
     * taskId throws once the list has an element, and no match returns false.
     */
    public boolean finishTaskById(String taskId) {
        synchronized (DeviceWorkQueue.class) {
            Logger.d(TAG, "finishTaskById: " + taskId);
            int length = queueBackUp.size();
            for (int i = 0; i < length; i++) {
                if (taskId.equals(queueBackUp.get(i).taskId)) {
                    queueBackUp.get(i).finish();
                    queueBackUp.remove(i);
                    return true;
                }
            }
            return false;
        }
    }

    public AbsBaseTask getTaskById(String taskId) {
        synchronized (DeviceWorkQueue.class) {
            // Null or empty ids return null without scanning the list.
            if (TextUtils.isEmpty(taskId)) {
                return null;
            }
            int length = queueBackUp.size();
            for (int i = 0; i < length; i++) {
                if (taskId.equals(queueBackUp.get(i).taskId)) {
                    return queueBackUp.get(i);
                }
            }
            return null;
        }
    }

    public int getTaskSize() {
        synchronized (DeviceWorkQueue.class) {
            return queueBackUp.size();
        }
    }
}
