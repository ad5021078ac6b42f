/*
 * Notification contact contract in which the view is bound directly to a model rather than a
 * presenter. Every model call takes token before userId.
 */
package com.valbezo.haihe.yangyubao.contract

interface INotifySettingContract {
    interface View<T>:IBaseView<Model>{
        fun failed(obj :Any)
        fun succeed(obj :Any)
    }

    interface Model:IBaseModel{
        fun getContact(token:String,userId:String)
        fun deleteContact(token:String, userId:String,phoneNumber:String)
        /**
         * index is a String, not a number, so any conversion is left to the implementation.
         */
        fun sortContact(token:String, userId:String,phoneNumber:String,index:String)
    }
}
