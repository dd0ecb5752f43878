/*
 * Pairs a writer-type id with its name as strings; both accessors pass values through unchanged,
 * and with no serialVersionUID declared, field changes break older serialized copies.
 */
package com.calrovex.bytesofindia.pojo;

import java.io.Serializable;

public class WriterType implements Serializable {


	private String WriterTypeName;
	private String WriterTypeId;

	public String getWriterTypeName() {
		return WriterTypeName;
	}
	public void setWriterTypeName(String writerTypeName) {
		WriterTypeName = writerTypeName;
	}
	public String getWriterTypeId() {
		return WriterTypeId;
	}
	public void setWriterTypeId(String writerTypeId) {
		WriterTypeId = writerTypeId;
	}



}
