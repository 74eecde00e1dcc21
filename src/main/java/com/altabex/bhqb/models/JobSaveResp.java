/*
 * Response type extending BaseResp with a JobSaveRespItem payload, null until setData is called.
 */
package com.altabex.bhqb.models;

/**************
  *  提交工作信息的返回数据
  **************/

public class JobSaveResp extends BaseResp {

    private JobSaveRespItem data;

    public JobSaveRespItem getData() {
        return data;
    }

    public void setData(JobSaveRespItem data) {
        this.data = data;
    }
}
