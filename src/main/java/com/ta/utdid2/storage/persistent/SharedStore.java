/*
 * Keeps one key-value set mirrored in two places: app-private SharedPreferences and a DiskStore in
 * a directory on external storage. The constructor compares timestamps held in both copies ("t" by
 * default, "t2" when useT2Time is set) and copies one whole side over the other, so the data
 * survives either copy being wiped. putString and remove stage edits into both editors, and the
 * edits become durable only on commit. commit also stamps "t", and it opens the external copy if
 * storage became mounted after construction. getString prefers SharedPreferences and falls back to
 * the external copy when the local value is empty.
 */
package com.ta.utdid2.storage.persistent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.ta.utdid2.common.utils.StringUtils;

import java.io.File;
import java.util.Map;

public class SharedStore {

	/**
	 * SharedPreference存储的文件名
	 */
	private String spName = "";
	
	/**
	 * 缓存目录
	 */
	private String cacheDirName = "";
	
	/**
	 * 是否是主存储
	 */
	private boolean primary = false;
	
	/**
	 * 外置SD卡是否可读
	 */
	private boolean extReadable = false;
	
	/**
	 * 外置SD卡是否可写
	 */
	private boolean extWritable = false;
	
	/**
	 * 内部存储
	 */
	private SharedPreferences prefs = null;
	
	/**
	 * 外部存储
	 */
	private DiskStore extStore = null;

	/**
	 * 内部存储编辑接口
	 */
	private SharedPreferences.Editor prefsEditor = null;
	
	/**
	 * 外部存储编辑接口
	 */
	private DiskStore.Editor extEditor = null;
	
	/**
	 * Android上下文
	 */
	private Context mContext = null;
	
	/**
	 * 外部SD卡存储
	 */
	private StoreDirectory extDir = null;
	
	/**
	 * Chooses which timestamp decides the sync direction. When false, the key "t" is used and each
	 * commit restamps it. When true, "t2" is used, and commit does not restamp it.
	 */
	private boolean useT2Time = false;
	
	/**
	 * 构造函数
	 * @param context 上下文
	 * @param cacheDirName 外部缓存目录
	 * @param spName SharedPreferences的名称
	 * @param primary 是否是主存储
	 * @param useT2Time 是否使用T2时间戳
	 */
	public SharedStore(Context context, String cacheDirName, String spName, boolean primary, boolean useT2Time) {
		this.primary = primary;
		this.useT2Time = useT2Time;
		
		this.spName = spName;
		this.cacheDirName = cacheDirName;
		
		// Both stamps start at 0, which also stands for a copy that has no stamp or could not be
		// opened.
		long localT = 0l;
		long extT = 0l;
		String extState = null;
		
		this.mContext = context;

		if (this.mContext != null) {
			this.prefs = this.mContext.getSharedPreferences(this.spName,Context.MODE_PRIVATE);
			localT = this.prefs.getLong("t", 0l);
		}
		
		// 外置存储读取代码
		try {
			extState = Environment.getExternalStorageState();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reading and writing are enabled only for the mounted state, and reading alone only for
		// the read-only mounted state. Any other state, or an empty one, disables external
		// storage.
		if (StringUtils.isEmpty(extState)) {
			this.extReadable = false;
			this.extWritable = false;
		} else if (extState.equals("mounted")) {
			this.extReadable = true;
			this.extWritable = true;
		} else if (extState.equals("mounted_ro")) {
			this.extReadable = true;
			this.extWritable = false;
		} else {
			this.extReadable = false;
			this.extWritable = false;
		}
		
		if ((this.extReadable == true || this.extWritable == true) && this.mContext != null && !StringUtils.isEmpty(cacheDirName)) {
			this.extDir = this.openExtDir(cacheDirName);
			
			if (this.extDir != null) {
				try {
					this.extStore = this.extDir.getStore(spName,Context.MODE_PRIVATE);
					extT = this.extStore.getLong("t", 0l);
					
					// In t2 mode, a side whose stamp is 0 is treated as wiped and is restored from
					// the other side. Otherwise the lower stamp wins: with local 500 and external
					// 800, local is copied outward. Equal stamps also copy local outward.
					if (this.useT2Time) {
						try {
							localT = this.prefs.getLong("t2", 0l);
							extT = this.extStore.getLong("t2", 0l);

							if (localT < extT && localT > 0l) {
								this.copyPrefsToExt(this.prefs, this.extStore);
								// After each copy, the destination is fetched again so that later
								// use goes through a newly obtained instance.
								this.extStore = this.extDir.getStore(spName,Context.MODE_PRIVATE);
							} else if (localT > extT && extT > 0l) {
								this.copyExtToPrefs(this.extStore,this.prefs);
								this.prefs = this.mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
							} else if (localT == 0l && extT > 0l) {
								// Shared Preferences被清除了数据
								this.copyExtToPrefs(this.extStore, this.prefs);
								this.prefs = this.mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
							} else if (extT == 0l && localT > 0l) {
								// 外部存储的数据被清除
								this.copyPrefsToExt(this.prefs, this.extStore);
								this.extStore = this.extDir.getStore(spName,Context.MODE_PRIVATE);
							} else if (localT == extT) {
								// Shared Preferences和外部存储的时间戳一致
								this.copyPrefsToExt(this.prefs, this.extStore);
								this.extStore = this.extDir.getStore(spName,Context.MODE_PRIVATE);
							}
						} catch (Exception e) {}
					} else {
						// In "t" mode the larger stamp wins: with local t=900 and external t=700,
						// the local set overwrites the external one. Equal stamps, including both
						// 0, still copy local to external.
						if (localT > extT) {
							// 如果Shared Preference 中的时间戳比外部存储中的时间戳更新,则将Shared Preference的数据 全部拷到外部存储中
							this.copyPrefsToExt(this.prefs, this.extStore);
							this.extStore = this.extDir.getStore(spName,Context.MODE_PRIVATE);
						} else if (localT < extT) {
							// 如果外部存储中的时间戳比Shared Preferences 中的时间戳更新,则将外部数据拷到 Shared Preferences
							this.copyExtToPrefs(this.extStore, this.prefs);
							this.prefs = this.mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
						} else if (localT == extT) {
							// Shared Preferences以及外部存储的时间戳一致
							this.copyPrefsToExt(this.prefs, this.extStore);
							this.extStore = this.extDir.getStore(spName,Context.MODE_PRIVATE);
						} 
					}
				} catch (Exception e) {}
			}
		}

		// This block runs when the stamps differ or are both 0. In t mode they hold "t" values
		// here, and in t2 mode they hold "t2" values.
		if (localT != extT || (localT == 0l && (extT == 0l))) {
			long now = System.currentTimeMillis();
			
			// Writes the same current time as "t2" to both copies. In t2 mode this happens only
			// when neither side had a stamp, so an existing t2 is never overwritten here.
			if (!this.useT2Time || (this.useT2Time && localT == 0l && extT == 0l)) {
				if (this.prefs != null) {
					SharedPreferences.Editor editor = this.prefs.edit();
					editor.putLong("t2", now);
					editor.commit();
				}
				
				try {
					if (this.extStore != null) {
						DiskStore.Editor extEditor = this.extStore.edit();
						extEditor.putLong("t2", now);
						extEditor.commit();
					}
				} catch (Exception e) {}
			}
		}
	}
	
	/**
	 * 打开外置存储文件夹
	 * @param dirName  文件夹名称
	 * @return 返回外置存储文件夹
	 */
	private StoreDirectory openExtDir(String dirName) {
		// Also caches the directory in this.extDir, which commit later uses to fetch the store
		// again.
		File file = this.getExternalDir(dirName);
		if (file != null) {
			this.extDir = new StoreDirectory(file.getAbsolutePath());
			return this.extDir;
		} else {
			return null;
		}
	}
	
	private File getExternalDir(String dirName) {
		File baseDir = Environment.getExternalStorageDirectory();
		if (baseDir != null) {
			// The path is the external storage root joined with dirName; a directory that does not
			// exist yet is created along with any missing parents.
			File newFile = new File(String.format("%s%s%s", baseDir.getAbsolutePath(),File.separator, dirName));
			
			if (!newFile.exists()) {
				newFile.mkdirs();
			}
			
			return newFile;
		} else {
			return null;
		}
	}
	
	@SuppressWarnings("unchecked")
	private void copyPrefsToExt(SharedPreferences srcSharedPrefs, DiskStore dstDiskStore) {
		if (srcSharedPrefs == null || dstDiskStore == null) {
			return;
		}
		
		DiskStore.Editor extEditor = dstDiskStore.edit();
		
		if (extEditor == null) {
			return;
		}
		
		// Clearing first turns the destination into an exact copy rather than a merge. Only
		// String, Integer, Long, Float and Boolean values are carried over, so any other value
		// type is dropped.
		extEditor.clear();
		
		for (Map.Entry<String, ?> entry : srcSharedPrefs.getAll().entrySet()) {
			String key = entry.getKey();
			Object value = entry.getValue();
			
			if (value instanceof String) {
				extEditor.putString(key, (String)value);
			} else if (value instanceof Integer) {
				extEditor.putInt(key, ((Integer)value).intValue());
			} else if (value instanceof Long) {
				extEditor.putLong(key, ((Long)value).longValue());
			} else if (value instanceof Float) {
				extEditor.putFloat(key, ((Float)value).floatValue());
			} else if (value instanceof Boolean) {
				extEditor.putBoolean(key, ((Boolean)value).booleanValue());
			}
		}
		
		try {
			extEditor.commit();
		} catch (Exception e) {}
	}
	
	private void copyExtToPrefs(DiskStore srcDiskStore, SharedPreferences dstSharedPrefs) {
		if (srcDiskStore == null || dstSharedPrefs == null) {
			return;			
		}

		SharedPreferences.Editor prefsEditor = dstSharedPrefs.edit();
		
		if (prefsEditor == null) {
			return;
		}
		
		prefsEditor.clear();
		
		for (Map.Entry<String, ?> entry : srcDiskStore.getAll().entrySet()) {
			String key = entry.getKey();
			Object value = entry.getValue();
			
			if (value instanceof String) {
				prefsEditor.putString(key, (String)value);
			} else if (value instanceof Integer) {
				prefsEditor.putInt(key, ((Integer)value).intValue());
			} else if (value instanceof Long) {
				prefsEditor.putLong(key, ((Long)value).longValue());
			} else if (value instanceof Float) {
				prefsEditor.putFloat(key, ((Float)value).floatValue());
			} else if (value instanceof Boolean) {
				prefsEditor.putBoolean(key, ((Boolean)value).booleanValue());
			}
		}
		
		prefsEditor.commit();
	}

	/**
	 * Returns whether the external store reports itself synced. If it is not synced, this runs a
	 * full commit, which also commits pending SharedPreferences edits. Returns false when there is
	 * no external store.
	 */
	private boolean flushExt() {
		if (this.extStore != null) {
			boolean re = this.extStore.isSynced();
			
			if (!re) {
				this.commit();
			}
			
			return re;
		}
		return false;
	}
	
	/**
	 * The editors are created on first use and then reused until the next commit, and they are not
	 * discarded afterwards. The external editor is created only if storage was writable at
	 * construction.
	 */
	private void prepareEditors() {
		if (this.prefsEditor == null && this.prefs != null) {
			 this.prefsEditor = this.prefs.edit();
		}
		
		if (this.extWritable && this.extEditor == null && this.extStore != null) {
			this.extEditor = this.extStore.edit();
		}
		
		this.flushExt();
	}
	
	public void putString(String key, String value) {
		// The key "t" is reserved for the timestamp, so callers can neither overwrite nor remove
		// it; empty keys are ignored as well.
		if (StringUtils.isEmpty(key) || key.equals("t")) {
			return;
		}
		
		this.prepareEditors();
		
		if (this.prefsEditor != null) {
			this.prefsEditor.putString(key, value);
		}
		
		if (this.extEditor != null) {
			this.extEditor.putString(key, value);
		}
	}
	
	public void remove(String key) {
		if (StringUtils.isEmpty(key) || key.equals("t")) {
			return;
		}
		
		this.prepareEditors();

		if (this.prefsEditor != null) {
			this.prefsEditor.remove(key);
		}
		
		if (this.extEditor != null) {
			this.extEditor.remove(key);
		}
	}
	
	/**
	 * In t mode, stamps "t" with the current time before committing SharedPreferences. With no
	 * pending local editor, the local part counts as successful. The result becomes false if
	 * either commit fails.
	 */
	public boolean commit() {
		long now = System.currentTimeMillis();
		boolean result = false;

		if (this.prefsEditor != null) {
			if (!this.useT2Time && this.prefs != null) {
				this.prefsEditor.putLong("t", now);
			}
			
			result = this.prefsEditor.commit();
		} else {
			result = true;
		}

		String extState = null;

		// SharedPreferences is fetched again from the context once the local commit has finished.
		if (this.prefs != null && this.mContext != null) {
			this.prefs = this.mContext.getSharedPreferences(this.spName,Context.MODE_PRIVATE);
		}
		
		try {
			extState = Environment.getExternalStorageState();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (StringUtils.isEmpty(extState)) {
			return result;
		}

		if (extState.equals("mounted")) {
			// If storage became available after construction, the store is opened and seeded:
			// SharedPreferences to external in "t" mode or when the external store has no "t2"
			// stamp, otherwise external to SharedPreferences in t2 mode.
			if (this.extStore == null) {
				StoreDirectory dir = this.openExtDir(this.cacheDirName);
				
				if (dir != null) {
					this.extStore = dir.getStore(this.spName,Context.MODE_PRIVATE);
					
					if (!this.useT2Time || this.extStore.getLong("t2", 0l) == 0l) {
						this.copyPrefsToExt(this.prefs, this.extStore);
					} else {
						this.copyExtToPrefs(this.extStore, this.prefs);
					}
					
					this.extEditor = this.extStore.edit();
				}
			} else {
				try {
					if (this.extEditor != null) {
						boolean ret = this.extEditor.commit();

						if (!ret) {
							result = false;
						}
					}
				} catch (Exception e) {
					result = false;
				}
			}
		}

		// Fetches the external store again from the cached directory when storage is mounted, or
		// when it is read-only and a store is already open.
		if (extState.equals("mounted") || (extState.equals("mounted_ro") && this.extStore != null)) {
			try {
				if (this.extDir != null) {
					this.extStore = this.extDir.getStore(this.spName,Context.MODE_PRIVATE);
				}
			} catch (Exception e) {
			}
		}

		return result;
	}
	
	/**
	 * An empty string means not found. A key whose local value is empty falls through to the
	 * external copy, and the result is "" when both copies lack it.
	 */
	public String getString(String key) {
		this.flushExt();
		
		if (this.prefs != null) {
			String value = this.prefs.getString(key, "");

			if (!StringUtils.isEmpty(value)) {
				return value;
			}
		}
		
		if (this.extStore != null) {
			return this.extStore.getString(key, "");
		} else {
			return "";
		}
	}
}
