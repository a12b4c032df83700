<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>消息</title></head>
<body>
<s:if test="entity != null">
<h3><s:property value="entity.name" /></h3>
<p><s:property value="entity.content" /></p>
<p>发送日期：<s:property value="formatDate(entity.sendDate)" />　状态：<s:property value="entity.messageState.value" /></p>
</s:if>
<a href="<s:url action="query" />">返回</a>
</body>
</html>
