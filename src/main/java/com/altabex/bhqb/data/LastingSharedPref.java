/*
 * Keeps the app's persisted state in one private SharedPreferences file: the login token, phone
 * and device strings, boolean UI flags, and server responses cached as JSON. A lazily built
 * singleton opens the file once through the application object. Every accessor then reads or
 * writes one key named by the public string constants. Object setters serialize with one shared
 * Gson instance, and object getters parse the text back into whatever class the caller passes,
 * returning null when the key was never written. Each write is committed at once, and
 * clearSavedData drops the session-bound keys in a single batch while leaving device-level flags
 * in place.
 */
package com.altabex.bhqb.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.utils.ToolUtils;

/**
 * Every instance method goes through the static preferences field. The constructor is private, so
 * instances only come from getInstance, and that constructor is what fills the field.
 */
public class LastingSharedPref {
	/**
	 * These string values are the actual keys on disk. Renaming a value hides whatever was already
	 * stored under the old string on installed devices, because nothing here migrates old keys.
	 */
	public static final String identityrCheckPhonenum = "identityr_check_phonenum";
	public static final String bindCardPhonenum = "bind_card_phonenum";
	public static final String customName = "custom_name";
	
    public static final String deviceId = "device_id";                              //设备ID
    public static final String popuDictionaryRespItem = "popu_dictionary_resp_item";    //查询字典
    public static final String homePageCardInfoRespItemItem = "home_page_card_info_resp_item_item"; //首页卡包卡信息
    public static final String cardStatusRespItem = "card_status_resp_item"; 				//卡查询
    public static final String loanStatusRespNewItem = "loan_status_resp_new_item";		 	//查询分期
    public static final String customerJumpPageRespItem = "customer_jump_page_resp_item"; 	//url跳转页面
    public static final String customerCardListRespItem = "customer_card_list_resp_item"; 	//我的信用卡
    public static final String loanListRespItem = "loan_list_resp_item"; 					//我的借款

    //银行卡提示
    public static final String generalTip = "general_tip";
    public static final String goldcardTip = "goldcard_tip";
    public static final String platinumcardTip = "platinumcard_tip";
    public static final String diamondcardTip = "diamondcard_tip";
    public static final String blackcardTip = "blackcard_tip";
    //人脸识别
    public static final String faceCheck = "face++_check";
    public static final String faceIdCheck = "face++_id_check";
    public static final String bindAuthenticationNameIdItem = "bind_authentication_name_id_item";
    public static final String bindResultInfo = "bind_result_info";
    
    public static final String douDiTime = "dou_di_time";
    public static final String promotionLimit = "promotion_limit";//专项额度
    public static final String cardLevelStatus = "card_level_status";//卡分层时间维度升级降级标识
    public static final String overDueDialog = "over_due_dialog";//逾期弹框
    
    //提额
    public static final String title = "title";
    public static final String content = "content";
    
    
    /**
     * File name passed to getSharedPreferences. Changing it makes every getter start from its
     * default, because they would then read a new, empty file.
     */
    public static final String preferencesName = "xqd_preferences";              //首选项名称

    public static final String lateDays = "lateDays";

    /**
     * Despite the plain name, this key holds Gson JSON written by setThreshold, not a number or a
     * bare string.
     */
    public static final String threshold = "threshold";

    public static final String isYijianOrModify = "is_yijian_or_modify";           //一键还款页面是否需要刷新

    public static final String landToken = "land_token";

    /**
     * Kept as an opaque string; nothing in this class parses or compares it.
     */
    public static final String expirationToken = "expiration_token";                //时间戳

    public static final String currentVersion = "currentVersion";

    public static final String webNotBindCard = "webNotBindCard";  // webview判断是否绑定银行卡

    public static final String isLoanProgress = "is_loan_progress";                //是否有申请中的借款

    public static final String isPush = "is_push";                                 //是否有推送

    public static final String cardStates = "card_states";

    public static final String isLogin = "is_login";                                //是否登入

    public static final String isCamera = "is_camera";                              //是否曾经请求过照相权限

    public static final String payCardListRespItem = "pay_card_list_resp_item";     //缓存银行卡列表

    public static final String appVersionRespItem = "app_version_resp_item";        //缓存最新版本信息

    public static final String cardStatesRespItem = "card_states_resp_item";

    public static final String customerInfoRespItem = "customer_info_resp_item";   //缓存客户信息

    public static final String bindCardSmsRespItem = "bind_card_sms_resp_item";    //缓存返回的绑定银行卡信息

    public static final String bindCardConfirmRespItem = "bind_card_confirm_resp_item";
    
    public static final String loanApplyRespItem = "loan_apply_resp_item";
    
    public static final String loanApplyQuickRespItem = "loan_apply_quick_resp_item"; //页面跳转 借款申请中页面 展示信息

    public static final String accountInfoRespItem = "account_info_resp_item";	//账单

    public static final String myCardInfoRespItem = "my_card_info_resp_item";
    
    public static final String accountInfoItem = "account_info_item";	//账单
    
    public static final String smsItemToken = "sms_item_token"; //发送验证码返回的token
	
    public static final String jumpPage = "jump_page"; //跳转页面

    public static final String bindAuthenticationReqItem = "bind_authentication_req_item"; //认证信息
    
    public static final String bindSupplementEmergencyContactItem = "bind_supplementEmergency_contact_item"; //补充紧急联系人
    
	public static final String phonenum = "phonenum"; //手机号码

    /**
     * Set once by the first constructor call and never reassigned. Any method reached through an
     * instance can therefore assume it is non-null.
     */
    private static SharedPreferences preferences = null;

    private static LastingSharedPref instance = null;
    	
    /**
     * One Gson with default settings is shared by every JSON setter and getter. With default
     * settings, null fields are left out of the written JSON.
     */
    private static Gson gson = new Gson();

    /**
     * The context argument is not read. The file always comes from BhqbApp.getInstance(), so the
     * application object must already exist before the first getInstance call. MODE_PRIVATE limits
     * the file to this app.
     */
    private LastingSharedPref(Context context) {
        if (preferences == null) {
            preferences = BhqbApp.getInstance().getSharedPreferences(
                    preferencesName, Context.MODE_PRIVATE);
        }
    }
 
    /**
     * Lazy creation under the class lock. The first caller builds the instance and later callers
     * get the same object. Because the whole method is synchronized, two threads cannot both see
     * null and construct twice.
     */
    public static synchronized LastingSharedPref getInstance() {
        if (instance == null) {
            instance = new LastingSharedPref(BhqbApp.getInstance());
        }
        return instance;
    }
    
	
	/**
	 * 存储一个类对象（使用gson转化成string）
	 * @param object
	 */
    public void putObject(String objectKey, Object object) {
        // Null is rejected rather than written. So no object key in this class is ever emptied by
        // a put; only clearSavedData removes them.
        if (object == null) {
            throw new IllegalArgumentException("object is null");
        }

        // The key is free-form here, unlike the typed setters that follow. A caller must pass the
        // exact same string to getObject to read the value back.
        if (objectKey == null || objectKey.equals("")) {
            throw new IllegalArgumentException("key is empty or null");
        }

        Editor editor = preferences.edit();
        // Gson serializes using the object's runtime class. For example, an object with a field a
        // set to 1 is stored as {"a":1}, and any class with a matching field a can later read it.
        editor.putString(objectKey, gson.toJson(object));
        // commit writes to disk synchronously before returning. On the main thread each setter
        // therefore blocks for the duration of the file write.
        editor.commit();
    }
    

	/**
	 * 获取某个类的对象 （使用gson转化一个类）
	 * @param key：键
	 * @param clzz：类的class
	 * @return  obj
	 */
	public <T> T getObject(String key, Class<T> clzz) {
		T obj = null;
		// The null default separates never stored from stored. A missing key returns null without
		// calling Gson. If the key holds a non-string value, getString throws ClassCastException;
		// that call sits outside the try, so the exception passes through unchanged.
		String objString = preferences.getString(key, null);
		if (objString != null) {
			try {
				// Gson matches JSON fields to clzz by name and leaves unmatched fields at their
				// defaults. Reading with a different class therefore often succeeds. Only
				// malformed JSON or incompatible value types reach the catch.
				obj = gson.fromJson(objString, clzz);
			} catch (Exception e) {
				// The parse failure becomes an IllegalArgumentException that carries only the key
				// in its message. The original exception is not attached as a cause.
				throw new IllegalArgumentException("Object storaged with key "
						+ key + " is instanceof other class");
			}
		}
		// Null here means the key is absent, never that the stored JSON was empty.
		return obj;
	}
	
	        
    //客户信息 CustomerInfoRespItem 字段
    public void setCustomerInfoRespItem(Object object) {
        // Each typed setter repeats putObject with a fixed constant key, so the empty-key check is
        // left out. Each still refuses a null object with the same exception.
        if (object == null) {
            throw new IllegalArgumentException("object is null");
        }

        Editor editor = preferences.edit();
        editor.putString(customerInfoRespItem, gson.toJson(object));
        editor.commit();
    }
    
	/**
	 * Each typed getter repeats getObject for its constant. It returns null when the key is unset
	 * and throws IllegalArgumentException when Gson cannot parse the stored text into clzz.
	 */
	public <T> T getCustomerInfoRespItem(Class<T> clzz) {
		T obj = null;
		String objString = preferences.getString(customerInfoRespItem, null);
		if (objString != null) {
			try {
				obj = gson.fromJson(objString, clzz);
			} catch (Exception e) {
				throw new IllegalArgumentException("Object storaged with key "
						+ customerInfoRespItem + " is instanceof other class");
			}
		}
		return obj;
	}
	
	
	 //绑定银行卡短信接口返回字段   BindCardSmsRespItem 字段
    public void setBindCardSmsRespItem(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("object is null");
        }

        Editor editor = preferences.edit();
        editor.putString(bindCardSmsRespItem, gson.toJson(object));
        editor.commit();
    }
    
	/**
	 * The class passed here need not be the one given to the setter; only the JSON shape has to
	 * fit. The entry lives until clearSavedData removes it.
	 */
	public <T> T getBindCardSmsRespItem(Class<T> clzz) {
		T obj = null;
		String objString = preferences.getString(bindCardSmsRespItem, null);
		if (objString != null) {
			try {
				obj = gson.fromJson(objString, clzz);
			} catch (Exception e) {
				throw new IllegalArgumentException("Object storaged with key "
						+ bindCardSmsRespItem + " is instanceof other class");
			}
		}
		return obj;
	}
	
	//存储 认证信息 BindAuthenticationReq 字段
    public void setBindAuthenticationReqItem(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("object is null");
        }

        Editor editor = preferences.edit();
        editor.putString(bindAuthenticationReqItem, gson.toJson(object));
        editor.commit();
    }
    
	public <T> T getBindAuthenticationReqItem(Class<T> clzz) {
		T obj = null;
		String objString = preferences.getString(bindAuthenticationReqItem, null);
		if (objString != null) {
			try {
				obj = gson.fromJson(objString, clzz);
			} catch (Exception e) {
				throw new IllegalArgumentException("Object storaged with key "
						+ bindAuthenticationReqItem + " is instanceof other class");
			}
		}
		return obj;
	}
	
	
	
	
	//存储 补充紧急联系人 BindSupplementEmergencyContactReq 字段
    public void setBindSupplementEmergencyContactItem(Object object) {
        // Same pattern as the other object setters. This entry is also removed by clearSavedData.
        if (object == null) {
            throw new IllegalArgumentException("object is null");
        }

        Editor editor = preferences.edit();
        editor.putString(bindSupplementEmergencyContactItem, gson.toJson(object));
        editor.commit();
    }
    
	public <T> T getBindSupplementEmergencyContactItem(Class<T> clzz) {
		T obj = null;
		String objString = preferences.getString(bindSupplementEmergencyContactItem, null);
		if (objString != null) {
			try {
				obj = gson.fromJson(objString, clzz);
			} catch (Exception e) {
				throw new IllegalArgumentException("Object storaged with key "
						+ bindAuthenticationReqItem + " is instanceof other class");
			}
		}
		return obj;
	}
	
	    
	//存储进后台实名认证信息BindResultInfo 字段  
	public void setBindResultInfo(Object object) {
	    if (object == null) {
	        throw new IllegalArgumentException("object is null");
	    }
	
	    Editor editor = preferences.edit();
	    editor.putString(bindResultInfo, gson.toJson(object));
	    editor.commit();
	}
	
	public <T> T getBindResultInfo(Class<T> clzz) {
	T obj = null;
	String objString = preferences.getString(bindResultInfo, null);
	if (objString != null) {
	  try {
	      obj = gson.fromJson(objString, clzz);
	  } catch (Exception e) {
	  	throw new IllegalArgumentException("Object storaged with key "
	           	+ bindResultInfo + " is instanceof other class");
	  	}
	}
	return obj;
	}
       
    //绑卡授信放款 BindCardConfirmRespItem 字段
    public void setBindCardConfirmRespItem(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("object is null");
        }

        Editor editor = preferences.edit();
        editor.putString(bindCardConfirmRespItem, gson.toJson(object));
        editor.commit();
    }
    
	public <T> T getBindCardConfirmRespItem(Class<T> clzz) {
		T obj = null;
		String objString = preferences.getString(bindCardConfirmRespItem, null);
		if (objString != null) {
			try {
				obj = gson.fromJson(objString, clzz);
			} catch (Exception e) {
				throw new IllegalArgumentException("Object storaged with key "
						+ bindCardConfirmRespItem + " is instanceof other class");
			}
		}
		return obj;
	}
	
	
	    
    //借款申请
    public void setLoanApplyRespItem(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("object is null");
        }

        Editor editor = preferences.edit();
        editor.putString(loanApplyRespItem, gson.toJson(object));
        editor.commit();
    }
    
	public <T> T getLoanApplyRespItem(Class<T> clzz) {
		T obj = null;
		String objString = preferences.getString(loanApplyRespItem, null);
		if (objString != null) {
			try {
				obj = gson.fromJson(objString, clzz);
			} catch (Exception e) {
				throw new IllegalArgumentException("Object storaged with key "
						+ loanApplyRespItem + " is instanceof other class");
			}
		}
		return obj;
	}
	
	//账单
    public void setAccountInfoRespItem(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("object is null");
        }
        Editor editor = preferences.edit();
        editor.putString(accountInfoRespItem, gson.toJson(object));
        editor.commit();
    }
    
	public <T> T getAccountInfoRespItem(Class<T> clzz) {
		T obj = null;
		String objString = preferences.getString(accountInfoRespItem, null);
		if (objString != null) {
			try {
				obj = gson.fromJson(objString, clzz);
			} catch (Exception e) {
				throw new IllegalArgumentException("Object storaged with key "
						+ accountInfoRespItem + " is instanceof other class");
			}
		}
		return obj;
	}
	
	 //我的信用卡
    public void setMyCardInfoRespItem(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("object is null");
        }
        Editor editor = preferences.edit();
        editor.putString(myCardInfoRespItem, gson.toJson(object));
        editor.commit();
    }
    
	public <T> T getMyCardInfoRespItem(Class<T> clzz) {
		T obj = null;
		String objString = preferences.getString(myCardInfoRespItem, null);
		if (objString != null) {
			try {
				obj = gson.fromJson(objString, clzz);
			} catch (Exception e) {
				throw new IllegalArgumentException("Object storaged with key "
						+ myCardInfoRespItem + " is instanceof other class");
			}
		}
		return obj;
	}
	
	//账单
    public void setAccountInfoItem(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("object is null");
        }

        Editor editor = preferences.edit();
        editor.putString(accountInfoItem, gson.toJson(object));
        editor.commit();
    }
    
	public <T> T getAccountInfoItem(Class<T> clzz) {
		T obj = null;
		String objString = preferences.getString(accountInfoItem, null);
		if (objString != null) {
			try {
				obj = gson.fromJson(objString, clzz);
			} catch (Exception e) {
				throw new IllegalArgumentException("Object storaged with key "
						+ accountInfoItem + " is instanceof other class");
			}
		}
		return obj;
	}

	//查询字典
    public void setPopuDictionaryRespItem(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("object is null");
        }

        Editor editor = preferences.edit();
        editor.putString(popuDictionaryRespItem, gson.toJson(object));
        editor.commit();
    }
    
	public <T> T getPopuDictionaryRespItem(Class<T> clzz) {
		T obj = null;
		String objString = preferences.getString(popuDictionaryRespItem, null);
		if (objString != null) {
			try {
				obj = gson.fromJson(objString, clzz);
			} catch (Exception e) {
				throw new IllegalArgumentException("Object storaged with key "
						+ popuDictionaryRespItem + " is instanceof other class");
			}
		}
		return obj;
	}

	//首页卡包卡信息
    public void setHomePageCardInfoRespItemItem(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("object is null");
        }

        Editor editor = preferences.edit();
        editor.putString(homePageCardInfoRespItemItem, gson.toJson(object));
        editor.commit();
    }
    
	public <T> T getHomePageCardInfoRespItemItem(Class<T> clzz) {
		T obj = null;
		String objString = preferences.getString(homePageCardInfoRespItemItem, null);
		if (objString != null) {
			try {
				obj = gson.fromJson(objString, clzz);
			} catch (Exception e) {
				throw new IllegalArgumentException("Object storaged with key "
						+ homePageCardInfoRespItemItem + " is instanceof other class");
			}
		}
		return obj;
	}

	//卡查询
    public void setCardStatusRespItem(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("object is null");
        }

        Editor editor = preferences.edit();
        editor.putString(cardStatusRespItem, gson.toJson(object));
        editor.commit();
    }
    
	public <T> T getCardStatusRespItem(Class<T> clzz) {
		T obj = null;
		String objString = preferences.getString(cardStatusRespItem, null);
		if (objString != null) {
			try {
				obj = gson.fromJson(objString, clzz);
			} catch (Exception e) {
				throw new IllegalArgumentException("Object storaged with key "
						+ cardStatusRespItem + " is instanceof other class");
			}
		}
		return obj;
	}

	//跳转页面
    public String getJumpPage() {
        // The default is the empty string rather than null, so a never-set page reads as "".
        return preferences.getString(jumpPage, "");
    }

    /**
     * Passing null removes the entry, because Editor.putString treats a null value like remove.
     * The next getJumpPage then returns "".
     */
    public void setJumpPage(String str) {
        Editor editor = preferences.edit();
        editor.putString(jumpPage, str);
        editor.commit();
    }

	//借款申请中页面 展示信息
    public void setLoanApplyQuickRespItem(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("object is null");
        }

        Editor editor = preferences.edit();
        editor.putString(loanApplyQuickRespItem, gson.toJson(object));
        editor.commit();
    }
    
	public <T> T getLoanApplyQuickRespItem(Class<T> clzz) {
		T obj = null;
		String objString = preferences.getString(loanApplyQuickRespItem, null);
		if (objString != null) {
			try {
				obj = gson.fromJson(objString, clzz);
			} catch (Exception e) {
				throw new IllegalArgumentException("Object storaged with key "
						+ loanApplyQuickRespItem + " is instanceof other class");
			}
		}
		return obj;
	}

	//查询分期
    public void setLoanStatusRespNewItem(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("object is null");
        }

        Editor editor = preferences.edit();
        editor.putString(loanStatusRespNewItem, gson.toJson(object));
        editor.commit();
    }
    
	public <T> T getLoanStatusRespNewItem(Class<T> clzz) {
		T obj = null;
		String objString = preferences.getString(loanStatusRespNewItem, null);
		if (objString != null) {
			try {
				obj = gson.fromJson(objString, clzz);
			} catch (Exception e) {
				throw new IllegalArgumentException("Object storaged with key "
						+ loanStatusRespNewItem + " is instanceof other class");
			}
		}
		return obj;
	}

	//url跳转页面
    public void setCustomerJumpPageRespItem(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("object is null");
        }

        Editor editor = preferences.edit();
        editor.putString(customerJumpPageRespItem, gson.toJson(object));
        editor.commit();
    }
    
	public <T> T getCustomerJumpPageRespItem(Class<T> clzz) {
		T obj = null;
		String objString = preferences.getString(customerJumpPageRespItem, null);
		if (objString != null) {
			try {
				obj = gson.fromJson(objString, clzz);
			} catch (Exception e) {
				throw new IllegalArgumentException("Object storaged with key "
						+ customerJumpPageRespItem + " is instanceof other class");
			}
		}
		return obj;
	}

	//我的借款
    public void setLoanListRespItem(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("object is null");
        }

        Editor editor = preferences.edit();
        editor.putString(loanListRespItem, gson.toJson(object));
        editor.commit();
    }
    
	public <T> T getLoanListRespItem(Class<T> clzz) {
		T obj = null;
		String objString = preferences.getString(loanListRespItem, null);
		if (objString != null) {
			try {
				obj = gson.fromJson(objString, clzz);
			} catch (Exception e) {
				throw new IllegalArgumentException("Object storaged with key "
						+ loanListRespItem + " is instanceof other class");
			}
		}
		return obj;
	}

	//我的信用卡列表
    public void setCustomerCardListRespItem(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("object is null");
        }

        Editor editor = preferences.edit();
        editor.putString(customerCardListRespItem, gson.toJson(object));
        editor.commit();
    }
    
	public <T> T getCustomerCardListRespItem(Class<T> clzz) {
		T obj = null;
		String objString = preferences.getString(customerCardListRespItem, null);
		if (objString != null) {
			try {
				obj = gson.fromJson(objString, clzz);
			} catch (Exception e) {
				throw new IllegalArgumentException("Object storaged with key "
						+ customerCardListRespItem + " is instanceof other class");
			}
		}
		return obj;
	}

    
    //银行卡列表缓存
    public void setPayCardListRespItem(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("object is null");
        }
        Editor editor = preferences.edit();
        editor.putString(payCardListRespItem, gson.toJson(object));
        editor.commit();
    }
    
	public <T> T getPayCardListRespItem(Class<T> clzz) {
		T obj = null;
		String objString = preferences.getString(payCardListRespItem, null);
		if (objString != null) {
			try {
				obj = gson.fromJson(objString, clzz);
			} catch (Exception e) {
				throw new IllegalArgumentException("Object storaged with key "
						+ payCardListRespItem + " is instanceof other class");
			}
		}
		return obj;
	}
	
	
	
	//新版本信息
    public void setAppVersionRespItem(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("object is null");
        }
        Editor editor = preferences.edit();
        editor.putString(appVersionRespItem, gson.toJson(object));
        editor.commit();
    }
    
	public <T> T getAppVersionRespItem(Class<T> clzz) {
		T obj = null;
		String objString = preferences.getString(appVersionRespItem, null);
		if (objString != null) {
			try {
				obj = gson.fromJson(objString, clzz);
			} catch (Exception e) {
				throw new IllegalArgumentException("Object storaged with key "
						+ appVersionRespItem + " is instanceof other class");
			}
		}
		return obj;
	}
	
	
    //设备id
    public String getDeviceId() {
        // Returns null when unset. clearSavedData does not remove this key, so the device ID
        // survives logout.
        return preferences.getString(deviceId, null);
    }
    
    public void setDeviceId(String deviceId_str) {
        Editor editor = preferences.edit();
        editor.putString(deviceId, deviceId_str);
        editor.commit();
    }

	/**
	 * bearer token 组装
	 */
	public String getBearerToken() {
		// The token is read through getLandToken, so a null token and an empty token give the same
		// result here.
		String token = getLandToken();
		// For example, a stored token abc gives "Bearer abc", while null or "" gives "". That lets
		// callers attach the result without a null check.
		return TextUtils.isEmpty(token) ? "" : "Bearer " + token;
	}

    //登入token
    public String getLandToken() {
        return preferences.getString(landToken, null);
    }

    /**
     * Passing null deletes the stored token, so hasLandToken returns false afterwards.
     */
    public void setLandToken(String landToken_str) {
        Editor editor = preferences.edit();
        editor.putString(landToken, landToken_str);
        editor.commit();
    }
    
	//时间戳
    public String getExpirationToken() {
        // Returns null when unset. The value is stored exactly as given and is removed by
        // clearSavedData.
        return preferences.getString(expirationToken, null);
    }

    public void setExpirationToken(String expirationToken_str) {
        Editor editor = preferences.edit();
        editor.putString(expirationToken, expirationToken_str);
        editor.commit();
    }
    
    public String getCurrentVersion() {
        return preferences.getString(currentVersion, null);
    }

    public void setCurrentVersion(String str) {
        Editor editor = preferences.edit();
        editor.putString(currentVersion, str);
        editor.commit();
    }

    public String getPhonenum() {
        return preferences.getString(phonenum, null);
    }

    public void setPhonenum(String str) {
        Editor editor = preferences.edit();
        editor.putString(phonenum, str);
        editor.commit();
    }

    /**
     * Kept under its own key, apart from phonenum and bindCardPhonenum, so the three phone numbers
     * can differ.
     */
    public String getIdentityrCheckPhonenum() {
        return preferences.getString(identityrCheckPhonenum, null);
    }

    public void setIdentityrCheckPhonenum(String str) {
        Editor editor = preferences.edit();
        editor.putString(identityrCheckPhonenum, str);
        editor.commit();
    }
    
    public String getBindCardPhonenum() {
        return preferences.getString(bindCardPhonenum, null);
    }
    
    public void setBindCardPhonenum(String str) {
        Editor editor = preferences.edit();
        editor.putString(bindCardPhonenum, str);
        editor.commit();
    }
    
    public String getCustomName() {
        return preferences.getString(customName, null);
    }
    
    public void setCustomName(String str) {
        Editor editor = preferences.edit();
        editor.putString(customName, str);
        editor.commit();
    }
    
    //是否有申请中借款
    public void setLoanProgress(boolean isLoanProgress_bool) {
        Editor editor = preferences.edit();
        editor.putBoolean(isLoanProgress, isLoanProgress_bool);
        editor.commit();
    }

    public boolean isLoanProgress() {
        return preferences.getBoolean(isLoanProgress, false);
    }
    
    //是否登入
    public void setLogin(boolean isLogin_bool) {
        // Writes the isLogin key. Login state in hasLandToken is judged from the token instead, so
        // this flag and that check can disagree.
        Editor editor = preferences.edit();
        editor.putBoolean(isLogin, isLogin_bool);
        editor.commit();
    }

	/**
	 * Any stored token counts, even an empty string, while getBearerToken treats empty as absent.
	 * Example: after setLandToken(""), this returns true but getBearerToken returns "".
	 */
	public boolean hasLandToken() {
		String token = preferences.getString(landToken, null);
		return token != null;
	}

	
	//一键还款页面是否需要刷新
    public void setYijianOrModify(String isYijianOrModify_str) {
        // Despite the is prefix, this is stored as a string, and its getter defaults to null.
        // clearSavedData leaves it in place.
        Editor editor = preferences.edit();
        editor.putString(isYijianOrModify, isYijianOrModify_str);
        editor.commit();
    }
	
    public String getYijianOrModify() {
        return preferences.getString(isYijianOrModify, null);
    }
    
    public String getCardStates() {
        // An empty string is returned when unset, while most other string getters here return
        // null.
        return preferences.getString(cardStates, "");
    }

    public void setCardStates(String str) {
        Editor editor = preferences.edit();
        editor.putString(cardStates, str);
        editor.commit();
    }

    //推送
    public void setPush(boolean isPush_bool) {
        Editor editor = preferences.edit();
        editor.putBoolean(isPush, isPush_bool);
        editor.commit();
    }

    public boolean isPush() {
        // Defaults to false. clearSavedData does not remove it, so the push setting lasts across
        // logouts.
        return preferences.getBoolean(isPush, false);
    }

    //相机权限
    public void setCamera(boolean isCamera_bool) {
        Editor editor = preferences.edit();
        editor.putBoolean(isCamera, isCamera_bool);
        editor.commit();
    }

    public boolean isCamera() {
        // Defaults to false until setCamera writes it. The key survives clearSavedData, so the
        // record of having asked for camera permission outlasts logout.
        return preferences.getBoolean(isCamera, false);
    }


    //以版本名为键的标识，默认为true
    public void setDynamicFlag(boolean dynamicFlag_bool) {
        Editor editor = preferences.edit();
        // The key is whatever ToolUtils.getVersionName returns, so each version name gets its own
        // entry. Older entries remain in the file and are not removed by clearSavedData.
        editor.putBoolean(ToolUtils.getVersionName(), dynamicFlag_bool);
        editor.commit();
    }

    public boolean isDynamicFlag() {
        // Defaults to true. A version name that was never written reads true again even if an
        // earlier version stored false.
        return preferences.getBoolean(ToolUtils.getVersionName(), true);
    }

	//发送短信 token
	public String getSmsItemToken() {
		// Defaults to "". The token is removed on logout along with the other session keys.
		return preferences.getString(smsItemToken, "");
	}

	public void setSmsItemToken(String str) {
		Editor editor = preferences.edit();
		editor.putString(smsItemToken, str);
		editor.commit();
	}

	//标题
	public String getTitle() {
		// Generic key name; any value written by setTitle is cleared by clearSavedData.
		return preferences.getString(title, "");
	}

	public void setTitle(String str) {
		Editor editor = preferences.edit();
		editor.putString(title, str);
		editor.commit();
	}

	//内容
	public String getContent() {
		return preferences.getString(content, "");
	}

	public void setContent(String str) {
		Editor editor = preferences.edit();
		editor.putString(content, str);
		editor.commit();
	}

	//逾期天数
	public String getLateDays() {
		// Stored and returned as a string. Callers that need a number must parse it and handle the
		// "" default.
		return preferences.getString(lateDays, "");
	}

	public void setLateDays(String str) {
		Editor editor = preferences.edit();
		editor.putString(lateDays, str);
		editor.commit();
	}

	//欠款阀值
	public void setThreshold(Object object) {
		if (object == null) {
			throw new IllegalArgumentException("object is null");
		}

		Editor editor = preferences.edit();
		// Stored as JSON like the response objects, so getThreshold must be given a class or
		// wrapper type Gson can map the stored value to.
		editor.putString(threshold, gson.toJson(object));
		editor.commit();
	}
	public <T> T getThreshold(Class<T> clzz) {
		T obj = null;
		String objString = preferences.getString(threshold, null);
		if (objString != null) {
			try {
				obj = gson.fromJson(objString, clzz);
			} catch (Exception e) {
				throw new IllegalArgumentException("Object storaged with key "
						+ threshold + " is instanceof other class");
			}
		}
		return obj;
	}
	

	//银行卡dialog提示
	  public boolean isGeneralTip() {
	      // Card-tip flags default to true, so each tip counts as on until set to false. None of
	      // the five is removed by clearSavedData, so a dismissed tip stays dismissed across
	      // logins.
	      return preferences.getBoolean(generalTip, true);
	  }

	  public void setGeneralTip(boolean isGeneralTip) {
	      Editor editor = preferences.edit();
	      editor.putBoolean(generalTip, isGeneralTip);
	      editor.commit();
	  }
	  
	  

	  public boolean isGoldcardTip() {
	      // Independent of the other tier flags; changing one tier does not touch the others.
	      return preferences.getBoolean(goldcardTip, true);
	  }

	  public void setGoldcardTip(boolean isGoldcardTip) {
	      Editor editor = preferences.edit();
	      editor.putBoolean(goldcardTip, isGoldcardTip);
	      editor.commit();
	  }
	  
	  

	  public boolean isPlatinumcardTip() {
	      return preferences.getBoolean(platinumcardTip, true);
	  }

	  public void setPlatinumcardTip(boolean isPlatinumcardTip) {
	      Editor editor = preferences.edit();
	      editor.putBoolean(platinumcardTip, isPlatinumcardTip);
	      editor.commit();
	  }
	  
	  
	  

	  public boolean isDiamondcardTip() {
	      return preferences.getBoolean(diamondcardTip, true);
	  }

	  public void setDiamondcardTip(boolean isDiamondcardTip) {
	      Editor editor = preferences.edit();
	      editor.putBoolean(diamondcardTip, isDiamondcardTip);
	      editor.commit();
	  }
	  
	 
	  public boolean isBlackcardTip() {
	      return preferences.getBoolean(blackcardTip, true);
	  }

	  public void setBlackcardTip(boolean isBlackcardTip) {
	      Editor editor = preferences.edit();
	      editor.putBoolean(blackcardTip, isBlackcardTip);
	      editor.commit();
	  }
	  
	  
	//认证姓名与证件信息
	public void setBindAuthenticationNameIdItem(Object object) {
		if (object == null) {
			throw new IllegalArgumentException("object is null");
		}

		Editor editor = preferences.edit();
		// Kept apart from bindAuthenticationReqItem. Both keys are removed on logout.
		editor.putString(bindAuthenticationNameIdItem, gson.toJson(object));
		editor.commit();
	}
	
	public <T> T getBindAuthenticationNameIdItem(Class<T> clzz) {
		T obj = null;
		String objString = preferences.getString(bindAuthenticationNameIdItem, null);
		if (objString != null) {
			try {
				obj = gson.fromJson(objString, clzz);
			} catch (Exception e) {
				throw new IllegalArgumentException("Object storaged with key "
						+ bindAuthenticationNameIdItem + " is instanceof other class");
			}
		}
		return obj;
	}
	
	
	  //人脸识别 判断是否验证过
	  public boolean isFaceCheck() {
	      // Defaults to false when never set. This flag and faceIdCheck are separate keys, each
	      // cleared by clearSavedData.
	      return preferences.getBoolean(faceCheck, false);
	  }
	
	  public void setFaceCheck(boolean isFaceCheck) {
	      Editor editor = preferences.edit();
	      editor.putBoolean(faceCheck, isFaceCheck);
	      editor.commit();
	  }
	  
	  public boolean isFaceIdCheck() {
	      return preferences.getBoolean(faceIdCheck, false);
	  }
	  public void setFaceIdCheck(boolean isFaceIdCheck) {
	      Editor editor = preferences.edit();
	      editor.putBoolean(faceIdCheck, isFaceIdCheck);
	      editor.commit();
	  }
	  
	  
	//兜底时间
    public String getDouDiTime() {
        // Returns null when unset. The string is stored as given, with no time parsing in this
        // class.
        return preferences.getString(douDiTime, null);
    }
    
    public void setDouDiTime(String str) {
        Editor editor = preferences.edit();
        editor.putString(douDiTime, str);
        editor.commit();
    }
 
    
    //专项额度
    public boolean isPromotionLimit() {
        // Defaults to false. The flag is reset by clearSavedData.
        return preferences.getBoolean(promotionLimit, false);
    }
    public void setPromotionLimit(boolean isPromotionLimit) {
        Editor editor = preferences.edit();
        editor.putBoolean(promotionLimit, isPromotionLimit);
        editor.commit();
    }
    
    
    public String getCardLevelStatus() {
        // Returns null when unset and is removed on logout.
        return preferences.getString(cardLevelStatus, null);
    }
    
    public void setCardLevelStatus(String cardLevelStatus_str) {
        Editor editor = preferences.edit();
        editor.putString(cardLevelStatus, cardLevelStatus_str);
        editor.commit();
    }
    
    
    //逾期弹框
    public boolean isOverDueDialog() {
        // Defaults to false, so after clearSavedData the overdue dialog flag reads false again.
        return preferences.getBoolean(overDueDialog, false);
    }
    public void setOverDueDialog(boolean isOverDueDialog) {
        Editor editor = preferences.edit();
        editor.putBoolean(overDueDialog, isOverDueDialog);
        editor.commit();
    }
    
	/**
	 * 清除持久缓存
	 */
	public void clearSavedData() {
		Editor editor = preferences.edit();
		// Removing a key that was never written does nothing, so this runs without error on a
		// fresh file.
		editor.remove(landToken);
		editor.remove(expirationToken);
		editor.remove(currentVersion);
		editor.remove(isLoanProgress);
		editor.remove(cardStates);
		editor.remove(isLogin);

		editor.remove(payCardListRespItem); //银行卡缓存列表
		editor.remove(appVersionRespItem);  //缓存最新版本信息
		editor.remove(cardStatesRespItem);  //cardStatesRespItem 字段
		editor.remove(customerInfoRespItem);//缓存客户信息
		editor.remove(bindCardSmsRespItem);//缓存绑定银行卡接口返回ID字段
		editor.remove(bindCardConfirmRespItem);//缓存绑定银行卡接口返回ID确认字段
		editor.remove(loanApplyRespItem);//借款申请
		editor.remove(loanApplyQuickRespItem);//借款申请中页面
		editor.remove(accountInfoRespItem);//账单
		editor.remove(accountInfoItem);//账单
		editor.remove(jumpPage);//跳转页面
		
		editor.remove(popuDictionaryRespItem);
		editor.remove(homePageCardInfoRespItemItem);
		editor.remove(cardStatusRespItem);
		editor.remove(loanStatusRespNewItem);
		editor.remove(customerJumpPageRespItem);
		editor.remove(customerCardListRespItem);
		editor.remove(customName);
		
		editor.remove(phonenum);
		editor.remove(bindSupplementEmergencyContactItem);//补充紧急联系人
		editor.remove(bindAuthenticationReqItem);//认证信息
		editor.remove(bindResultInfo);
		editor.remove(bindAuthenticationNameIdItem);
		editor.remove(bindCardPhonenum);
		editor.remove(loanListRespItem);//我的借款
		editor.remove(lateDays);
		editor.remove(smsItemToken);//短信token
		editor.remove(myCardInfoRespItem);//我的信用卡
		
		
		editor.remove(identityrCheckPhonenum);
		editor.remove(faceCheck);
		editor.remove(faceIdCheck);
		editor.remove(douDiTime);
		editor.remove(promotionLimit);
		editor.remove(overDueDialog);
		editor.remove(cardLevelStatus);
		editor.remove(title);
		editor.remove(content);
		editor.remove(threshold);
		
		// Only now are the removals applied; before this line every getter still sees the old
		// values.
		editor.commit();
	}
}
