package com.altabex.bhqb.models;

/** An agreement of a loan record: the same title, url and fileType as an agreement list entry. */
public class LoanListRespItemHeTongEntity extends AgreementListRespItemEntity {
}
