<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>消息</title></head>
<body>
<s:actionerror />
<form action="<s:url action="save" />" method="post">
	<input type="hidden" name="id" value="<s:property value="id" />" />
	<input type="hidden" name="entity.id" value="<s:property value="entity.id" />" />
	名称：<input name="entity.name" value="<s:property value="entity.name" />" /><br />
	接收人：<input name="entity.toUserId" value="<s:property value="entity.toUserId" />" /><br />
	地址：<input name="entity.url" value="<s:property value="entity.url" />" /><br />
	内容：<textarea name="entity.content"><s:property value="entity.content" /></textarea><br />
	<input type="submit" value="保存" />
</form>
</body>
</html>
