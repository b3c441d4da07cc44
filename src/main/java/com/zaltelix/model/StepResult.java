package com.zaltelix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class StepResult {
    private String name;
    private String keyword;
	private QTAResult result;
	private List<Embedding> embeddings = null;

	public StepResult(String name, String keyword){
		this.name = name;
        this.keyword = keyword;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the result
	 */
	public QTAResult getResult() {
		return result;
	}

	/**
	 * @param result the result to set
	 */
	public void setResult(QTAResult result) {
        this.result = result;
	}	

	

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// Equality depends on name alone; keyword, result and embeddings are ignored.
		if(obj instanceof StepResult){
			StepResult result = (StepResult) obj;
			return result.getName().equals(this.getName());
		}
		// Any object that is not a StepResult falls back to identity, so it is never equal.
		return super.equals(obj);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// From the name alone, as equals is, so equal steps hash alike.
		return name == null ? 0 : name.hashCode();
	}

    /**
     * @return the keyword
     */
    public String getKeyword() {
        return keyword;
    }

    /**
     * @param keyword the keyword to set
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

	/**
	 * @return the embeddings
	 */
	@JsonProperty("embeddings")
	public List<Embedding> getEmbeddings() {
		return embeddings;
	}

	/**
	 * @param embeddings the embeddings to set
	 */
	@JsonProperty("embeddings")
	public void setEmbeddings(List<Embedding> embeddings) {
		this.embeddings = embeddings;
	}
	
	/**
	 * Creates the list on first use, so getEmbeddings returns null until an add or a set happens.
	 */
	public void addEmbeddings(Embedding embeddings) {
		if(this.embeddings == null) {
			this.embeddings = new ArrayList<Embedding>();
		}
		this.embeddings.add(embeddings);		
	}

}
